/*
 * Collects ULong values in a LongArray. position counts the filled slots, and build copies just
 * those slots and views the copy as a ULongArray. buffer is lateinit and must be assigned before
 * any other call.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlin.ULongArray

@ExperimentalUnsignedTypes
@PublishedApi
internal class ULongListBuilder : ArrayBuilder<ULong, ULongArray, ULongListBuilder>() {
    lateinit var buffer: LongArray
    var position: Int = 0

    override fun build(): ULongArray = buffer.copyOf(position).asULongArray()

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grow to at least twice the current size.
            var size = buffer.size * 2
            // If size 8 needs 9, it grows to 16; if it needs 20, it grows to 20. An empty buffer
            // doubles to 0, so the requested capacity is used.
            if (requiredCapacity >= size) {
                size = requiredCapacity
            }
            buffer = buffer.copyOf(newSize = size)
        }
    }

    override fun size(): Int = position
}
