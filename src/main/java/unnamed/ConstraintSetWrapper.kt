/*
 * Adapts a ConstraintSetBlock into a ConstraintSet by passing it to ConstraintSetApplier.apply,
 * together with the layout state and a private ConstraintSetState held per wrapper. Equality and
 * hashing depend only on the wrapped block. Two wrappers around the same block therefore compare
 * equal even though each keeps its own applier state.
 */
package unnamed

import androidx.compose.ui.layout.Measurable

/**
 * Constraint set that applies [constraintSet] to the layout state through [ConstraintSetApplier].
 */
@PublishedApi
internal class ConstraintSetWrapper(private val constraintSet: ConstraintSetBlock) : ConstraintSet {
    private val state = ConstraintSetApplier.ConstraintSetState()

    override fun applyTo(state: LayoutState, measurables: List<Measurable>) {
        ConstraintSetApplier.apply(constraintSet, state, this.state)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ConstraintSetWrapper
        return constraintSet == other.constraintSet
    }

    override fun hashCode(): Int {
        return constraintSet.hashCode()
    }
}
