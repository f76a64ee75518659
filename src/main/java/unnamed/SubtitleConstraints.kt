/*
 * A constraint block that pins an element to its parent's top and start.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

/** The favourite header's caption: at the top start of the header. One instance serves every
 * header. */
class SubtitleConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }

    companion object {
        /**
         * Created once, when the class loads; passing this same object keeps the constraint
         * argument equal across recompositions.
         */
        val instance = SubtitleConstraints()
    }
}
