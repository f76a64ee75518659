/*
 * Two helpers pass a modifier chain to androidx.compose.ui.graphics.a.c with zero floats and a
 * fixed trailing int; one also passes a ComposeModifier, the other passes null. create builds a
 * CloseGuard.Factory from the container's Cleaner.
 */
package unnamed;

import com.google.mlkit.common.sdkinternal.Cleaner;
import com.google.mlkit.common.sdkinternal.CloseGuard;

public final class ComposeModifiers implements ComponentRegistrar2 {
    public static final androidx.compose.ui.d withColorFilter(androidx.compose.ui.d modifierChain, ComposeModifier modifier) {
        return androidx.compose.ui.graphics.a.c(modifierChain, 0.0f, 0.0f, modifier, 518143);
    }

    public static final androidx.compose.ui.d withNoEffects(androidx.compose.ui.d modifierChain) {
        return androidx.compose.ui.graphics.a.c(modifierChain, 0.0f, 0.0f, null, 520191);
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        return new CloseGuard.Factory(componentContainer.get(Cleaner.class));
    }
}
