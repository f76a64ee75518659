package unnamed

/** Calls [onChange] only with values that differ from [previous]. */
class ValueChangeListener(
    private val previous: TrackedValue,
    private val onChange: (TrackedValue) -> Unit,
) : (TrackedValue) -> Unit {
    override fun invoke(value: TrackedValue) {
        // This compares with equals, not identity, so an equal copy of previous is skipped.
        if (previous != value) {
            onChange(value)
        }
    }
}
