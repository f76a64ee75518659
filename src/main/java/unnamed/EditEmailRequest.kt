/*
 * A reusable click handler that always passes true to the e-mail edit callback.
 */
package unnamed

/**
 * The edit form's e-mail action: opens the e-mail change screen.
 */
class EditEmailRequest(private val editEmailRequested: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        editEmailRequested(true)
    }
}
