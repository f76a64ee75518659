/*
 * Constraint block that pins the icon to the row's end and links both its top and bottom to the
 * parent, which centres it vertically at the default bias.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * A restaurant row's icon: at the end of the row, centred vertically, after the title
 * ([titleRef]).
 */
class IconConstraints(private val titleRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
