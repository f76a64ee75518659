package unnamed

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ToggleStateAction2(
    val state: MutableState,
    val toggleHolder: ToggleHolder,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val authState = state
        // The cast throws unless the state holds a Boolean. The value flips before changed is set.
        authState.value = !(authState.value as Boolean)
        toggleHolder.changed = true
    }
}
