/*
 * Disposes the handle, removes its first equal entry from the registry's listeners, and calls
 * onEmpty whenever the list ends up empty.
 */
package unnamed

class ObserverRemover(private val observers: ObserverRegistry) : (ObserverHandle) -> Unit {
    override fun invoke(observer: ObserverHandle) {
        observer.dispose()
        with(observers.listeners) {
            val index = indexOfFirst { it == observer }
            if (index >= 0) removeAt(index)
            if (isEmpty()) observers.onEmpty()
        }
    }
}
