/*
 * A reusable constraint block, usable wherever a (ConstrainScope) -> Unit lambda is taken.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * A restaurant row's title: from the start of the row to the icon ([iconRef]), centred on it
 * vertically, its width filling that space.
 */
class TitleConstraints(private val iconRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(iconRef.start)
            centerVerticallyTo(iconRef)
            // fillToConstraints makes the width the span between the two links, so a long title
            // stays clear of the icon.
            width = Dimension.fillToConstraints
        }
    }
}
