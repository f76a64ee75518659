/*
 * A click handler that passes true to the restaurant edit callback on every invocation and never
 * sends false.
 */
package unnamed

/**
 * The edit form's favourite restaurant action: opens the restaurant choice.
 */
class EditFavoriteRestaurantRequest(private val editFavoriteRestaurantRequested: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        editFavoriteRestaurantRequested(true)
    }
}
