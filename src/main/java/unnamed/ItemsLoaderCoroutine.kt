/*
 * Loads the state's current snapshot items with an ItemsLoader starting at 0, telling it only
 * whether a callback exists, and returns the result.
 */
package unnamed

class ItemsLoaderCoroutine(
    val scope: ItemsHost,
    val state: ItemsState,
    val itemSizeEstimate: SizeEstimate,
    val theme: ThemeSpec,
    val callback: LoadCallback?
) {
    suspend operator fun invoke(): Any? {
        val items = state.snapshot.items
        val hasCallback = if (callback != null) true else false
        val obj = ItemsLoader(scope, items, 0, scope, itemSizeEstimate, theme, hasCallback).load()
        return obj
    }
}
