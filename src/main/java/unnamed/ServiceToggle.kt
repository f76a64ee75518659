/*
 * A callback for a row's expand gesture that writes the requested state only for available
 * services.
 */
package unnamed

import androidx.compose.runtime.MutableState

/**
 * A service row's expansion toggle: the row opens or closes ([expandedState]) only when the
 * service is available; an unavailable row stays closed.
 */
class ServiceToggle(
    private val expandedState: MutableState<*>,
    private val isAvailable: Boolean,
) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(expanded: Boolean) {
        // Typed with a star so that any MutableState fits; only Boolean values are written into
        // it.
        if (isAvailable) (expandedState as MutableState<Boolean>).value = expanded
    }
}
