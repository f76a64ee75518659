package unnamed

/**
 * Focus and content states of an input field.
 */
enum class SearchFocusState {
    Focused,
    /**
     * The unfocused states differ only in whether the field still holds text.
     */
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
