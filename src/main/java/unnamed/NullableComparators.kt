/*
 * Orders two nullable comparables so that null comes before any non-null value, and non-null
 * values use their own compareTo.
 */
package unnamed

object NullableComparators {

    fun <T : Comparable<*>> compareNullable(comparable: T?, comparable1: T?): Int {
        // The same reference, including two nulls, gives 0. For example, (null, 5) gives -1 and
        // (5, null) gives 1.
        if (comparable === comparable1) {
            return 0
        }
        if (comparable == null) {
            return -1
        }
        if (comparable1 == null) {
            return 1
        }

        val casted = comparable as Comparable<Any>
        return casted.compareTo(comparable1 as Any)
    }
}
