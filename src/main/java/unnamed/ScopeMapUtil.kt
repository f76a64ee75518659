package unnamed

/**
 * Helpers for a map that stores, per key, either a single scope or a [ViewSet] of scopes.
 */
object ScopeMapUtil {

    /**
     * Adds [value] to the scopes stored under [key].
     */
    @JvmStatic
    fun add(map: ViewLinkMap, key: Any?, value: Any?) {
        // find returns the key's slot, or a negative value whose inverse is the slot to insert at.
        val i = map.find(key)
        val base = i < 0
        var oldValue =
            if (!base) map.values[i] else null
        if (oldValue != null) {
            if (oldValue is ViewSet) {
                oldValue.add(value)
            } else if (oldValue !== value) {
                // A second, different scope for this key: keep both in a set.
                val set = ViewSet(null)
                set.add(oldValue)
                set.add(value)
                oldValue = set
            }
        } else
            oldValue = value

        if (base) {
            // Example: i = -3 gives insertAt = 2.
            val insertAt = i.inv()
            map.keys[insertAt] = key
            map.values[insertAt] = oldValue
        } else
            map.values[i] = oldValue
    }

    /**
     * Removes [value] from the scopes stored under [key]; the key is dropped once nothing is left.
     */
    @JvmStatic
    fun remove(map: ViewLinkMap, key: Any?, value: Any?): Boolean {
        // A key with nothing stored has nothing to remove.
        var w = map.get(key) ?: return false
        if (w is ViewSet) {
            val result = w.remove(value)
            if (result && w.isEmpty()) {
                map.remove(key)
            }
            return result
        }

        // Unlike add, a single stored scope is matched here with equals, not identity.
        if (w == value) {
            map.remove(key)
            return true
        }

        return false
    }

    /**
     * Removes [key] as a scope from every entry of the map; entries left without scopes are dropped.
     */
    @JvmStatic
    fun removeScope(map: ViewLinkMap, key: Any?) {
        val ns = map.metadata

        var group = 0
        val last = ns.size - 2
        // Metadata shorter than two words holds no groups to scan.
        if (last < 0) return
        while (true) {
            var g = ns[group]
            // Each metadata word covers 8 slots; a byte below 0x80 marks a full slot.
            if (((g.inv() shl 7) and g and -9187201950435737472L) != -9187201950435737472L) {
                // end is 8 for every group but the last, which yields 7 because (group -
                // last).inv() ushr 31 is 1 only when group equals last.
                val end = 8 - (((group - last).inv()) ushr 31)

                for (e in 0 until end) {
                    if ((g and 0xFF) < 128) {
                        // Slot index is group * 8 + e, e.g. group 2, byte 3 gives 19.
                        val state = (group shl 3) + e
                        val storedKey = map.keys[state]
                        val storedValue = map.values[state]
                        val empty =
                            if (storedValue is ViewSet) {
                                storedValue.remove(key)
                                storedValue.isEmpty()
                            } else {
                                storedValue === key
                            }

                        if (empty) {
                            map.removeAt(state)
                        }
                    }
                    // Move the next slot's byte into the low eight bits.
                    g = g shr 8
                }

                // Only the last group has fewer than 8 slots, so the scan ends here.
                if (end != 8) return
            }
            if (group == last) return
            group++
        }
    }
}
