/*
 * Layout modifier that sizes its content to the bottom of a set of window insets, minus the insets
 * already consumed by enclosing padding modifiers. onModifierLocalsUpdated stores that remainder
 * in snapshot state, and measure reads it. A change in consumed insets therefore triggers a
 * remeasure. Equality rests on layoutKey alone.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Constraints

class MeasuredSpacerNode(
    val layoutKey: WindowInsets,
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(inspectorInfo), LayoutModifier, ModifierLocalConsumer {

    /**
     * Holds the full insets until the first modifier-local update subtracts the consumed ones.
     */
    val heightState: MutableState<WindowInsets> = mutableStateOf(layoutKey)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeasuredSpacerNode) return false
        val b = other.layoutKey

        if (this.layoutKey != b) return false

        return true
    }

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        heightState.value = layoutKey.exclude(
            scope.getCurrent(PaddingModifier.consumedInsets)
        )
    }

    override fun hashCode(): Int {
        // The second term is constant, so the hash varies only with layoutKey, matching equals.
        return layoutKey.hashCode() * 31 + InsetHeightCalculation.INSTANCE.hashCode()
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val height = heightState.value.getBottom(this)
        // A zero remainder lays out a 0x0 node and never measures the child.
        if (height == 0) {
            return layout(0, 0) {}
        }
        // The child is forced to exactly the inset height while width constraints pass through: 48
        // px of bottom inset with none consumed gives min = max = 48.
        val placeable = measurable.measure(constraints.copy(minHeight = height, maxHeight = height))
        return layout(placeable.width, height) { placeable.place(0, 0) }
    }
}
