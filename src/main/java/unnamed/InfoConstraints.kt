/*
 * Constraint block placing the status 8dp below the title's bottom, start-aligned with it; it sets
 * no end or width, so its width wraps its content.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** The favourite header's opening status: under the title ([titleRef]), aligned with its start. */
class InfoConstraints(private val titleRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(titleRef.bottom, margin = 8.dp)
            start.linkTo(titleRef.start)
        }
    }
}
