/*
 * A layout-and-draw modifier node that measures its child with the incoming constraints and keeps
 * the child's size. It places the child at the origin on a graphics layer configured by block.
 * Because block is read during placement, a new block takes effect the next time placement runs.
 * The node turns off auto invalidation and draws nothing itself.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

/**
 * Lambda that will be invoked when this node wants to adjust layer properties
 */
class BlockGraphicsLayerModifier(var block: GraphicsLayerScope.() -> Unit) :
    Modifier.Node(),
    LayoutModifierNode,

    DrawModifierNode {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            placeable.placeWithLayer(0, 0, layerBlock = block)
        }
    }

    override val shouldAutoInvalidate: Boolean
        get() = false


    override val providesSourceDimensions: Boolean
        get() = false

    override fun toString(): String = "BlockGraphicsLayerModifier(block=$block)"

    /**
     * Left empty, so this node adds no drawing of its own.
     */
    override fun draw(scope: MapScope) {

    }
}
