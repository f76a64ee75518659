/*
 * Function object that returns true exactly when an entry's key equals the stored key.
 */
package unnamed

class KeyMatchPredicate(@JvmField val key: EntryKey) : (KeyedEntry) -> Boolean {
    override fun invoke(entry: KeyedEntry): Boolean {
        return entry.key == key
    }
}
