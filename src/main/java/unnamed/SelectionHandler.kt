/*
 * Passes each new selection to the callback, then sets error 1 on the owner when the text is
 * empty.
 */
package unnamed

class SelectionHandler(
    val owner: FormState,
    val currentText: String,
    val onSelectionChanged: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(newSelection: String) {
        this.onSelectionChanged(newSelection)
        // Checks the text captured when the handler was built, not newSelection.
        if (this.currentText.length == 0) {
            this.owner.setError(1)
        }
    }
}
