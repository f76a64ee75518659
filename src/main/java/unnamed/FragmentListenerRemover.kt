package unnamed

import androidx.fragment.app.t

/**
 * Removes [listener] from both collections held by [manager] when run.
 *
 * @property manager The owner of the two collections.
 * @property listener The entry to remove.
 */
class FragmentListenerRemover(
    private val manager: t,
    private val listener: t.b
) : Runnable {
    /**
     * Removes [listener] from both collections of [manager].
     */
    override fun run() {
        // Both removals always run. Removing an entry a collection does not hold leaves that
        // collection unchanged.
        manager.b_3.remove(listener)
        manager.c_3.remove(listener)
    }
}
