/*
 * Pushes the animator's current progress into a ProgressTarget when invoked.
 */
package unnamed

import kotlin.Unit

class ProgressSetterLambda(
    private val progressState: ProgressAnimator.AnimationValues
) : (ProgressTarget) -> Unit {
    override fun invoke(target: ProgressTarget) {
        // Reading the value as Number lets any numeric type convert to Float.
        target.setProgress((progressState.progress.value as Number).toFloat())
    }
}
