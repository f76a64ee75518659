/*
 * Implements MutableSet over an XW0 table. Single add and remove calls forward to the table, while
 * bulk operations snapshot backing.d and report a change when it differs afterwards. Iteration and
 * retainAll both scan the same metadata, in 8-slot groups, to find occupied slots.
 */
package unnamed

/**
 * This Set implementation is backed by a [XW0]
 */
class OpenHashSet<E>(val backing: XW0<E>) : gH1<E>(backing), MutableSet<E> {
    public override fun add(element: E): Boolean = backing.d(element)

    public override fun addAll(elements: Collection<E>): Boolean {
        // The result reflects only whether backing.d moved across the whole loop, not what each
        // backing.k call returned.
        val old = backing.d
        elements.forEach { backing.k(it) }
        return old != backing.d
    }

    override fun clear() {
     backing.e()
    }

    override fun iterator(): MutableIterator<E> {
        return HashSetIterator(this)
    }

    public override fun remove(element: E): Boolean = backing.l(element)

    public override fun removeAll(elements: Collection<E>): Boolean {
        // As in addAll, true means backing.d ended up different from its value before the
        // removals.
        val old = backing.d
        elements.forEach { backing.i(it) }
        return old != backing.d
    }

    public override fun retainAll(elements: Collection<E>): Boolean {
        // keys, metadata and the per-group limits follow the same layout HashSetIterator walks;
        // slot k = i * 8 + n indexes keys.
        val keys = backing.b
        val old = backing.d
        val metadata = backing.a_4
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var bitmask = metadata[i]
                // Groups in which no slot is occupied are skipped
                if (((bitmask.inv() shl 7) and bitmask and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val limit = 8 - ((i - lastIndex).inv() ushr 31)
                    for (n in 0 until limit) {
                        if ((bitmask and 0xFFL) < 128L) {
                            val k = (i shl 3) + n
                            // Each occupied slot costs one contains call on the argument, and a
                            // miss clears that slot in place through backing.m while the scan
                            // continues.
                            if (!elements.contains(keys[k] as E)) {
                                backing.m(k)
                            }
                        }
                        bitmask = bitmask shr 8
                    }
                    if (limit != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
        return old != backing.d
    }
}
