/*
 * Walks group entries of a GroupTable from the start index up to mapStart, advancing each step by
 * a value read from that group's record. Creation fails while the table is writing, and next fails
 * if modCount has changed since creation.
 */
package unnamed

class SpanIterator(
    val source: GroupTable<Any?, Any?>,
    var result: Int,
    val mapStart: Int
) : Iterator<GroupEntry<Any?, Any?>> {
    val expectedModCount: Int = source.modCount

    init {
        if (source.isWriting) {
            throwConcurrentModification()
        }
    }

    override fun hasNext(): Boolean {
        return result < mapStart
    }

    override fun next(): GroupEntry<Any?, Any?> {
        val table = source
        val modCount = table.modCount
        if (modCount != expectedModCount) {
            throwConcurrentModification()
        }
        val index = result
        val expected = expectedModCount
        this.result = getRecordField(index, table.groups) + index
        return GroupEntry(table, index, expected)
    }
}
