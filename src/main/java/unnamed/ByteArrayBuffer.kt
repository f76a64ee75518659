/*
 * Growable byte buffer whose valid bytes are the first size entries; buffer must be assigned
 * before use, and build returns a copy of exactly those bytes.
 */
package unnamed

@PublishedApi
internal class ByteArrayBuffer: ArrayBuilder<ByteArray>() {
    lateinit var buffer: ByteArray
    @JvmField
    public var size: Int = 0

    override fun build(): ByteArray = buffer.copyOf(size)

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity) {
            // Growth at least doubles: a 10-byte buffer asked for 12 becomes 20.
            val newSize = capacity.coerceAtLeast(buffer.size * 2)
            buffer = buffer.copyOf(newSize)
        }
    }

    override fun getSize(): Int {
        return size
    }
}
