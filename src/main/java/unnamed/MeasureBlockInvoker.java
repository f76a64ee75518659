/*
 * A Function1 that takes a DisposableEffectScope. It builds a LayoutNodeMeasureBlock from the
 * captured layout node, the G value and the measure scope, stores it in the ItemFactory state, and
 * returns a LayoutNodeResult over that state.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MeasureBlockInvoker implements Function1 {
    public final ItemFactory state;
    public final LayoutNodeRef layoutNode;
    public final androidx.compose.ui.layout.G layoutCoordinates;
    public final MeasureScopeImpl measureScope;

    public MeasureBlockInvoker(ItemFactory state, LayoutNodeRef layoutNode, androidx.compose.ui.layout.G layoutCoordinates, MeasureScopeImpl measureScope) {
        this.state = state;
        this.layoutNode = layoutNode;
        this.layoutCoordinates = layoutCoordinates;
        this.measureScope = measureScope;
    }

    @Override
    public final Object invoke(Object disposableEffectScope) {
        DisposableEffectScope scope = (DisposableEffectScope) disposableEffectScope;
        androidx.compose.ui.layout.G measureBlock = this.layoutCoordinates;
        MeasureScopeImpl measureScope = this.measureScope;
        LayoutNodeRef layoutNodeWrapper = this.layoutNode;
        LayoutNodeMeasureBlock measure = new LayoutNodeMeasureBlock(layoutNodeWrapper, measureBlock, measureScope);
        ItemFactory state = this.state;
        // The assignment comes before LayoutNodeResult is built, so the state it receives already
        // holds the new block; each invocation replaces the block stored by the previous one.
        state.measureBlock = measure;
        return new LayoutNodeResult(state);
    }
}
