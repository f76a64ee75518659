/*
 * Compose content lambda that renders PaywallKt.Paywall with the stored content, onClick and
 * modifier.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {

    public final Function0 content;
    public final Function0 onClick;
    public final androidx.compose.ui.d.a modifier;

    public ComposableWrapper(Function0 content, Function0 onClick, androidx.compose.ui.d.a modifier, int intField) {
        this.content = content;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object igeno) {
        UiComposer content = (UiComposer) composer;
        ((Integer) igeno).getClass();
        // The second argument is only cast, and a non-Integer throws ClassCastException. Paywall
        // always receives flags derived from 1, whatever value the caller passed.
        int changed = BitUtils.updateChangedFlags(1);
        Function0 onClick = this.onClick;
        androidx.compose.ui.d.a modifier = this.modifier;
		
        PaywallKt.Paywall(this.content, onClick, modifier, content, changed);
        return Unit.INSTANCE;
    }
}
