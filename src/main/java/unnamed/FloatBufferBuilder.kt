/*
 * Growable float buffer: data must be assigned before use, and size counts the used slots.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal class FloatBufferBuilder : ArrayBuilder<FloatArray>() {
    lateinit var data: FloatArray
    var size: Int = 0

    override fun toArray(): FloatArray {
        return data.copyOf(size)
    }

    /**
     * Grows to double the capacity, or to i if that is larger: with capacity 4, i=5 gives 8 and
     * i=20 gives 20.
     */
    override fun ensureCapacity(i: Int) {
        if (data.size < i) {
            val curSize = data.size
            var newSize = curSize * 2
            if (i > newSize) {
                newSize = i
            }
            this.data = data.copyOf(newSize)
        }
    }

    override fun count(): Int {
        return this.size
    }
}
