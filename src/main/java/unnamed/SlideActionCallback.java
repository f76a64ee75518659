/*
 * Deferred action for a slide that, when invoked, passes the slide's action URL and a false flag
 * to the callback, and does nothing if the slide has no URL.
 */
package unnamed;

import com.lanlevio.myflunch.model.slide.SlideContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SlideActionCallback implements Function0 {
    public final SlideContent slide;
    public final Function2 callback;

    public SlideActionCallback(SlideContent slide, Function2 callback) {
        this.slide = slide;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        String actionUrl = slide.actionUrl();
        if (actionUrl != null) {
            Boolean flag = Boolean.FALSE;
            callback.invoke(actionUrl, flag);
        }
        // Unit is returned whether or not the callback ran.
        return Unit.INSTANCE;
    }
}
