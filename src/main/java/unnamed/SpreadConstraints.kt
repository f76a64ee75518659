/*
 * Stretches a composable from the parent's start edge to the reference's start edge;
 * fillToConstraints makes its width match that gap instead of its content.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SpreadConstraints(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        val parentStart = scope.parent.start
        scope.start.linkTo(parentStart)
        scope.end.linkTo(reference.start)
        scope.width = Dimension.fillToConstraints
    }
}
