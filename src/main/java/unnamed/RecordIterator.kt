package unnamed

class RecordIterator(
    val table: GroupTable,
    i: Int,
) : Iterable<Any?>,
    Iterator<Any?> {
    val end: Int
    var index: Int

    // each group takes five ints; the fifth holds the index of its first slot
    init {
        index = table.groups[i * 5 + 4]
        // The range ends where the next group's slots begin, or at slotsSize for the last group.
        end = if (i + 1 < table.groupsSize) table.groups[(i + 1) * 5 + 4] else table.slotsSize
    }

    override fun hasNext(): Boolean = index < end

    override fun iterator(): Iterator<Any?> = this

    override fun next(): Any? {
        val localIndex = index
        // An out-of-range index yields null instead of throwing.
        val value = if (localIndex >= 0 && localIndex < table.slots.size) table.slots[localIndex] else null
        index += 1
        return value
    }
}
