/*
 * Supplies the logo's ConstraintLayout constraints as a reusable function object. Because it holds
 * no state, the shared companion instance can be passed to every header instead of a new lambda
 * each time.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

/** The favourite header's logo: at the top start of the header. It captures nothing, so one
 * instance serves every header. */
class LogoConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }

    companion object {
        val instance = LogoConstraints()
    }
}
