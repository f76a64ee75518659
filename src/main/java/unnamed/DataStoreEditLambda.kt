/*
 * Runs a single preferences edit on a DataStoreEditor and returns the resulting Preferences. The
 * shared editing flag rejects any edit started while another is in progress.
 */
package unnamed

class DataStoreEditLambda(
    private val storage: DataStoreEditor,
    private val transform: (MutablePreferences) -> Unit,
) {

    suspend operator fun invoke(): Preferences {
        // Code smell check: don't call edit() from within an existing edit() callback
        if (storage.editing.get() == true) {
            error(
                buildString {
                    append("Don't call JavaDataStorage.edit() from within an existing edit() callback.\n")
                    append("This causes deadlocks, and is generally indicative of a code smell.\n")
                    append("Instead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                }
            )
        }

        // The flag is set before the edit and cleared in finally, so an edit that throws does not
        // block later edits.
        storage.editing.set(true)
        try {
            val wrapped = EditTransformLambda(transform)
            // The transform is wrapped as a suspend function so it can be handed to storage.core.a
            // as the edit block.
            return storage.core.a(EditBlock(wrapped::invoke))
        } finally {
            storage.editing.set(false)
        }
    }
}
