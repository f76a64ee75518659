/*
 * Runnable that tells the operation to complete the given transition effect; before that, it
 * checks the verbose logging level (2 is Log.VERBOSE).
 */
package unnamed

import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController

class FragmentOperationRunnable(
    private val operation: SpecialEffectsController.Operation,
    private val container: DefaultSpecialEffectsController.TransitionEffect
) : Runnable {
    override fun run() {
        if (FragmentManager.isLoggingEnabled(2)) {
            operation.toString()
        }
        operation.completeEffect(container)
    }
}
