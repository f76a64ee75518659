/*
 * Collects longs in a growable array, then returns a copy trimmed to size.
 */
package unnamed

@PublishedApi
internal class LongArrayBuilder : ArrayBuilder<LongArray>() {
    lateinit var values: LongArray

    override val position: Int
        get() = size

    var size: Int = 0

    override fun ensureCapacity(index: Int) {
        // Doubles capacity, or jumps to index if larger: 4 with index 10 becomes 10.
        if (values.size < index) values = values.copyOf((values.size * 2).coerceAtLeast(index))
    }

    override fun build(): LongArray = values.copyOf(size)
}
