/*
 * Small set of longs kept in an unsorted array, with linear lookups. add skips values already
 * present. remove shifts later entries left, so the first size slots stay packed.
 */
package unnamed

import kotlin.math.max

class LongSet {
    var size: Int = 0
    lateinit var values: LongArray

    fun add(value: Long) {
        if (contains(value)) {
            return
        }
        if (size >= values.size) {
            // Capacity at least doubles: 0 grows to 1, and 4 grows to 8.
            values = values.copyOf(max(size + 1, values.size * 2))
        }
        values[size] = value
        if (size >= this.size) {
            this.size = size + 1
        }
    }

    fun remove(value: Long) {
        for (i in 0 until size) {
            if (value == values[i]) {
                for (j in i until size - 1) {
                    values[j] = values[j + 1]
                }
                size--
                return
            }
        }
    }

    fun contains(value: Long): Boolean {
        for (i in 0 until size) {
            if (values[i] == value) {
                return true
            }
        }
        return false
    }
}
