/*
 * Opens a URL string by starting an ACTION_VIEW intent from the stored context.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlLauncher implements UrlOpener {
    public final Context context;

    public UrlLauncher(Context context) {
        this.context = context;
    }

    @Override // unnamed.UrlOpener
    public final void openUrl(String str) {
        try {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        } catch (ActivityNotFoundException e) {
            // When no activity can handle the URI, the ActivityNotFoundException is rethrown as
            // IllegalArgumentException, with a message built by StringConcat.join and the original
            // exception as its cause.
            throw new IllegalArgumentException(StringConcat.join('.', "Can't open ", str), e);
        }
    }
}
