/*
 * Base list of ints held in the first size slots of a backing array; equality, hashing and text
 * form read only those slots, so spare capacity never affects them.
 */
package unnamed

abstract class IntArrayList {
    @JvmField
    public var elements: IntArray = IntArray(0)

    @JvmField
    public var size: Int = 0

    public operator fun get(i: Int): Int {
        if (i < 0 || i >= size) {
            CollectionPreconditions.throwIndexError("Index must be between 0 and size")
        }
        return elements[i]
    }

    override fun equals(other: Any?): kotlin.Boolean {
        if (other !is IntArrayList) return false
        if (size != other.size) return false
        for (i in 0 until size) {
            if (elements[i] != other.elements[i]) return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        for (i in 0 until size) {
            val elem = elements[i].hashCode()
            // Adds 31 times each element, so order does not change the hash: [1,2] and [2,1] both
            // give 93.
            result += 31 * elem
        }
        return result
    }

    override fun toString(): kotlin.String {
        return elements.take(size).joinToString(", ", "[", "]")
    }
}
