/*
 * Lets a Kotlin two-argument function decide, for a platform Layout, whether a segment rectangle
 * counts as inside the given area.
 */
package unnamed;

import android.graphics.RectF;
import android.text.Layout;
import kotlin.jvm.functions.Function2;

/**
 * Adapts a Function2 to the platform Layout.TextInclusionStrategy.
 */
public final class TextInclusionCallback implements Layout.TextInclusionStrategy {
    public final Function2 callback;

    public TextInclusionCallback(Function2 inclusionPredicate) {
        this.callback = inclusionPredicate;
    }

    @Override
    public final boolean isSegmentInside(RectF rectF, RectF rectF2) {
        // The function must return a Boolean; any other result, or null, fails at the cast or at
        // unboxing.
        return ((Boolean) this.callback.invoke(rectF, rectF2)).booleanValue();
    }
}
