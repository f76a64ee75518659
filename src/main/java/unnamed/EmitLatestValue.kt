/*
 * Under the store's lock, sends a value to the current slot's dispatch. If the slot has no
 * ScopeValueSet yet, it first creates an empty one and registers it under the slot's key.
 */
package unnamed

class EmitLatestValue(
    val store: ObservedState,
) : Function1<Any?, Unit> {
    override fun invoke(t: Any?) {
        val self = store
        synchronized(self.lock) {
            // Both the slot and its key must be set here, or these assertions throw.
            val slot = self.slot!!

            val key = slot.key!!
            val channelKey = slot.index
            var subKeys = slot.scatterSet
            if (subKeys == null) {
                subKeys = ScopeValueSet<Any>(null)
                slot.scatterSet = subKeys
                slot.map[key] = subKeys
            }
            slot.dispatch(t, channelKey, key, subKeys)
        }
    }
}
