package unnamed

/**
 * Produces UInt.MAX_VALUE, UInt.MAX_VALUE + step, ... so that last is produced as the last
 * element; remove() is not supported.
 */
@SinceKotlin("1.3")
public class UIntProgressionIterator(last: UInt, step: Int) : Iterator<UInt> {
    private val last: UInt = last
    /**
     * With a positive step this is true only when last equals UInt.MAX_VALUE.
     */
    private var hasNext = if (step > 0) UInt.MAX_VALUE <= last else UInt.MAX_VALUE >= last
    /**
     * A negative step wraps. For example, -1 becomes 0xFFFFFFFF, and adding it decrements by 1
     * modulo 2^32.
     */
    private val step: UInt = step.toUInt()
    private var next = if (hasNext) UInt.MAX_VALUE else last

    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun next(): UInt {
        val value = next
        // The end is found only by equality, so last must be reachable from the start in whole
        // steps.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
