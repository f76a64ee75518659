/*
 * Static helpers: collecting a list of SuspendBlock2 through SuspendAllAwaiter, binary search over
 * a sorted prefix of an int or long array, running CoroutineElements one after another, and shared
 * empty arrays. Because kind is fixed at 2, every instance's toString reports
 * "SharingStarted.Lazily".
 */
package unnamed

class SharingStrategy {
    companion object {
        @JvmStatic
        suspend fun collectAll(list: ArrayList<SuspendBlock2>): Any? {
            val deferredList: List<SuspendBlock2> = list
            // An empty input returns an empty list without creating an awaiter.
            if (deferredList.isEmpty()) {
                return emptyList<Any>()
            }
            val awaiter = SuspendAllAwaiter(deferredList.toTypedArray<SuspendBlock2>())
            return awaiter.await()
        }

        @JvmStatic
        fun binarySearchInt(size: Int, key: Int, array: IntArray): Int {
            var left = 0
            var right = size - 1
            while (left <= right) {
                // The unsigned shift keeps mid non-negative even if left + right overflows Int.
                val mid = (left + right) ushr 1 // Avoid overflow
                val midValue = array[mid]

                if (midValue < key) {
                    left = mid + 1
                } else if (midValue > key) {
                    right = mid - 1
                } else {
                    return mid // Key found
                }
            }
            return left.inv() // Inverted insertion point and return
        }

        @JvmStatic
        fun binarySearchLong(array: LongArray, size: Int, key: Long): Int {
            var low = 0
            var high = size - 1

            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal = array[mid]

                if (midVal < key) {
                    low = mid + 1
                } else if (midVal > key) {
                    high = mid - 1
                } else {
                    return mid // Key found
                }
            }
            return low.inv() // Inverted insertion point and return
        }

        @JvmStatic
        suspend fun forEachSuspending(list: List<CoroutineElements>) {
            for (element in list) {
                element.execute()
            }
        }

        @JvmStatic
        suspend fun forEachArraySuspending(elements: Array<CoroutineElements>) {
            for (element in elements) {
                element.execute()
            }
        }

        @JvmField val EMPTY_INT_ARRAY: IntArray = IntArray(0)
        @JvmField val EMPTY_LONG_ARRAY: LongArray = LongArray(0)
        @JvmField val EMPTY_OBJECT_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)
    }

    val kind: Int = 2

    override fun toString(): String {
        when (this.kind) {
            2 -> return "SharingStarted.Lazily"
            else -> return super.toString()
        }
    }
}
