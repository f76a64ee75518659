/*
 * Walks the backing table's metadata one Long group at a time, yielding every slot whose metadata
 * byte reads below 128. The remove method clears the slot of the element most recently returned.
 */
package unnamed

/** Iterator for an [OpenHashSet]. */
class HashSetIterator<E>(private val set: OpenHashSet<E>) : MutableIterator<E> {
    /**
     * Slot of the element last yielded, set just before each yield; it is reset to -1 after
     * remove, so a repeated remove does nothing.
     */
    private var index: Int = -1
    private val sequence = yF1.a<E> {
        val metadata = set.backing.a_4
        // The last group read is at size - 2, so the final metadata Long is never scanned.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var bitmask = metadata[i]
                // Groups in which no slot is occupied are skipped
                if (((bitmask.inv() shl 7) and bitmask and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Limit is 8 for each group before lastIndex and 7 for the group at lastIndex,
                    // because i == lastIndex makes (0).inv() ushr 31 equal 1.
                    val limit = 8 - ((i - lastIndex).inv() ushr 31)
                    for (n in 0 until limit) {
                        if ((bitmask and 0xFFL) < 128L) {
                            // Slot index is group times 8 plus byte position, e.g. group 2, byte 3
                            // gives slot 19.
                            val k = (i shl 3) + n
                            index = k
                            yield(set.backing.b[k] as E)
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
    }

    override operator fun hasNext(): Boolean = sequence.hasNext()

    override operator fun next(): E = sequence.next()

    override fun remove() {
        if(index != -1) {
            set.backing.m(index)
            index = -1
        }
    }
}
