/*
 * The selection is captured at construction, so each tap reports its negation: an action built
 * with true sends false.
 */
package unnamed

/**
 * A tap on the physical card choice toggles it; the view model keeps the two choices exclusive.
 */
class PhysicalCardChoiceClick(
    private val isSelected: Boolean,
    private val onSelection: (Boolean) -> Unit,
    private val tracker: AnalyticsTracker,
) : () -> Unit {
    override fun invoke() = onSelection(!isSelected)
}
