/*
 * Placement lambda that places the held item with a zero y offset added to placeable.f_3. Its x
 * offset is mirrored when the layout direction is not left-to-right.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlacementBlock
implements Function1 {
    public final androidx.compose.ui.layout.y measureScope;
    public PlacementBlock(androidx.compose.ui.layout.y measureScope) {
        this.measureScope = measureScope;
    }

    @Override
    public final Object invoke(Object object) {
        androidx.compose.ui.layout.y.a scope = (androidx.compose.ui.layout.y.a) object;
        Direction direction = scope.l();
        Direction ltr = Direction.Ltr;
        androidx.compose.ui.layout.y placeable = this.measureScope;
        // Mirroring happens only when the direction is not Ltr and scope.m() is nonzero. Otherwise
        // the offset added is 0, so x stays at placeable.f_3's own value.
        if (direction != ltr && scope.m() != 0) {
            // right-to-left: mirror the x position inside the parent width
            int offsetX = scope.m() - placeable.b_3;
            int offsetY = (int) 0L;
            androidx.compose.ui.layout.y.a.d(scope, placeable);
            // x is packed into the high 32 bits and y into the low 32 bits before adding
            // placeable.f_3. For example, m() = 300 and b_3 = 100 give x = 200 and y = 0.
            placeable.o0(Offsets.plus(offsetY & 0xFFFFFFFFL | (long) (offsetX - offsetY) << 32, placeable.f_3), 0.0f, null);
        } else {
            androidx.compose.ui.layout.y.a.d(scope, placeable);
            placeable.o0(Offsets.plus(0L, placeable.f_3), 0.0f, null);
        }
        return Unit.INSTANCE;
    }
}
