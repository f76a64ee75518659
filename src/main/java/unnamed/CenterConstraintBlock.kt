/*
 * Constraint block that pins a child to its parent's top edge and centres it horizontally with a
 * 0.5 bias.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

class CenterConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val parent = scope.parent
        scope.top.linkTo(parent.top)
        scope.centerHorizontallyTo(parent, 0.5f)
    }
}
