/*
 * Compares two arrays by content and descends into nested arrays, in the same way as the standard
 * library's contentDeepEquals. The function lives in a companion and is exposed as a static method
 * under that name, so callers need no instance.
 */
package unnamed

public open class ArrayComparisons : ArraysUtilsBase() {
    public companion object {
        @PublishedApi
        @SinceKotlin("1.3")
        @JvmStatic
        @JvmName("contentDeepEquals")
        internal fun <T> contentDeepEquals(others: Array<out T>?, prev: Array<out T>?): Boolean {
            // The same reference is equal, and this includes two nulls; one null or a size
            // mismatch is unequal.
            if (others === prev)
                return true
            if (others == null || prev == null || others.size != prev.size)
                return false

            // forEach is inline, so return false leaves the whole function at the first mismatch,
            // and return@forEach only moves on to the next index.
            others.indices.forEach { index ->
                val o1 = others[index]
                val o2 = prev[index]
                if (o1 === o2)
                    return@forEach
                if (o1 == null || o2 == null) {
                    return false
                }

                // Nested object arrays recurse, and primitive and unsigned arrays are compared
                // element by element. For example arrayOf(intArrayOf(1, 2)) and
                // arrayOf(intArrayOf(1, 2)) are equal here, though equals on the inner arrays
                // would be false. Arrays of different kinds, such as an IntArray against a
                // LongArray, reach equals and compare unequal.
                val result = if (o1 is Array<*> && o2 is Array<*>)
                    contentDeepEquals(o1, o2)
                else if (o1 is ByteArray && o2 is ByteArray)
                    o1.contentEquals(o2)
                else if (o1 is ShortArray && o2 is ShortArray)
                    o1.contentEquals(o2)
                else if (o1 is IntArray && o2 is IntArray)
                    o1.contentEquals(o2)
                else if (o1 is LongArray && o2 is LongArray)
                    o1.contentEquals(o2)
                else if (o1 is FloatArray && o2 is FloatArray)
                    o1.contentEquals(o2)
                else if (o1 is DoubleArray && o2 is DoubleArray)
                    o1.contentEquals(o2)
                else if (o1 is CharArray && o2 is CharArray)
                    o1.contentEquals(o2)
                else if (o1 is BooleanArray && o2 is BooleanArray)
                    o1.contentEquals(o2)
                else if (o1 is UByteArray && o2 is UByteArray)
                    o1.contentEquals(o2)
                else if (o1 is UShortArray && o2 is UShortArray)
                    o1.contentEquals(o2)
                else if (o1 is UIntArray && o2 is UIntArray)
                    o1.contentEquals(o2)
                else if (o1 is ULongArray && o2 is ULongArray)
                    o1.contentEquals(o2)
                else
                    o1.equals(o2)

                if (!result) {
                    return false
                }
            }

            return true
        }
    }


}
