/*
 * Bundles a focus manager, a reference and a callback into a no-argument function that can serve
 * as a click handler.
 */
package unnamed

import androidx.compose.ui.focus.FocusManager

/**
 * A restaurant card's click in the search results: the search field loses its focus (which hides
 * the keyboard), then the restaurant's reference is passed on.
 */
class RestaurantSelectAction(
    private val formState: FocusManager,
    private val restaurantRef: String,
    private val onSelect: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Focus goes first, so the callback runs with the field already unfocused.
        formState.clearFocus()
        onSelect(restaurantRef)
    }
}
