/*
 * A no-op onValueChange for the birthday text field.
 */
package unnamed

/**
 * The birthday field is read-only: its text comes from the picked date, so typed text is dropped.
 */
class BirthdayTextChangeHandler : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
