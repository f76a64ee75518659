/*
 * Holds shorts in a growable buffer whose first _size slots toArray copies out.
 */
package unnamed

@PublishedApi
internal class ShortArrayBuilder : ArrayBuilder<ShortArray>() {

    lateinit var buffer: ShortArray

    override val size: Int
        get() = _size

    @JvmField
    var _size: Int = 0

    override fun toArray(): ShortArray =
        buffer.copyOf(_size)

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity) {
            // Growth at least doubles: capacity 12 on a 10-slot buffer gives 20.
            var newSize = maxOf(capacity, buffer.size * 2)
            buffer = buffer.copyOf(newSize)
        }
    }

}
