/*
 * Toggles a Boolean Compose state and flags toggleHolder.changed; repeated calls keep flipping the
 * value, while changed stays true.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ToggleStateAction2(
    val state: MutableState<Boolean>,
    val toggleHolder: ToggleHolder,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val authState = state
        // The value flips before changed is set.
        authState.value = !(authState.value as Boolean)
        toggleHolder.changed = true
    }
}
