/*
 * Helpers over a flat IntArray of five ints per record, plus a binary search over Anchor lists
 * sorted by location, where negative locations are read relative to offset.
 */
package unnamed

import java.util.ConcurrentModificationException

val EMPTY_LONGS = LongArray(0)

fun getRecordField(index: Int, array: IntArray): Int = array[index * 5 + 3]

fun findInsertionIndex(list: ArrayList<Anchor>, value: Int, offset: Int): Int {
    val index = binarySearchAdjusted(list, value, offset)
    // A miss comes back as -(insertion+1), so -3 maps back to insertion index 2.
    return if (index >= 0) index else -(index + 1)
}

fun countBits30(index: Int, array: IntArray): Int {
    val base = index * 5
    return array[base + 4] + (array[base + 1] shr 30).countOneBits()
}

fun countBits28(index: Int, array: IntArray): Int {
    val base = index * 5
    return array[base + 4] + (array[base + 1] shr 28).countOneBits()
}

fun setBitsField(index: Int, value: Int, array: IntArray) {
    val slot = index * 5 + 1
    // The mask -0x4000000 keeps the top six bits of field 1 and clears the low 26 before value is
    // ORed in.
    array[slot] = (array[slot] and -0x4000000) or value
}

// negative locations are counted from the end, so they are shifted by offset before comparing
fun binarySearchAdjusted(list: ArrayList<Anchor>, value: Int, offset: Int): Int {
    var low = 0
    var high = list.size - 1

    while (low <= high) {
        val mid = (low + high) ushr 1
        // For example, location -2 with offset 10 compares as 8.
        val readValue = list[mid].location.let { if (it < 0) it + offset else it }
        if (readValue < value) {
            low = mid + 1
        } else if (readValue > value) {
            high = mid - 1
        } else {
            return mid
        }
    }
    return -(low + 1)
}

fun throwConcurrentModification(): Nothing {
    throw ConcurrentModificationException()
}
