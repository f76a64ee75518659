/*
 * Captures the expansion state at construction, so it must be rebuilt when that state changes.
 */
package unnamed

/** A service row's click: asks [onClick] for the opposite of the current expansion. */
class ExpandToggleClick(
    private val onClick: (Boolean) -> Unit,
    private val isExpanded: Boolean,
) : () -> Unit {
    override fun invoke() {
        onClick(!isExpanded)
    }
}
