/*
 * If the holder's value differs from key, removes the target's entries that match key and
 * invalidates the context.
 */
package unnamed

class StateUpdateAction(val key: StateKey, val holder: StateHolder<StateKey>) : () -> Unit {
    override fun invoke() {
        if (key != holder.value) {
            CollectionOps.removeMatching(holder.target, KeyMatchPredicate(key))
            holder.context?.invalidate()
        }
    }
}
