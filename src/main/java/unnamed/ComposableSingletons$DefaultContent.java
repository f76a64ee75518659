/*
 * A stateless composable lambda that calls ComponentRenderer.render with default arguments, or
 * skips its group when shouldExecute returns false.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$DefaultContent implements Function2 {
    public static final ComposableSingletons$DefaultContent INSTANCE = new ComposableSingletons$DefaultContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument arrives as a boxed Number; only its low two bits feed the
        // shouldExecute check.
        int changed = ((Number) obj2).intValue();
        // bit 0 forces execution; (changed & 3) == 2 means the inputs are unchanged
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ComponentRenderer.render(null, 0L, 0L, 0L, 0L, 0, false, 0, null, null, composer, 6);
        } else {
            // Skipping to the group end leaves the previously emitted content in place instead of
            // calling render again.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
