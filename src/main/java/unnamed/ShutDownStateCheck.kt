/*
 * Stores each Recomposer state passed in and returns true only when that state is ShutDown.
 */
package unnamed

import androidx.compose.runtime.Recomposer

class ShutDownStateCheck : suspend (Any?) -> Boolean {
    var state: Recomposer.State? = null
    override suspend fun invoke(state: Any?): Boolean {
        this.state = state as Recomposer.State?
        return this.state == Recomposer.State.ShutDown
    }
}
