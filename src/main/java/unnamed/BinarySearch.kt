package unnamed

// Index of key + 1 in the sorted keys, or its insertion point when absent
fun SortedKeys.findIndex(key: Int): Int {
    val size = values.size
    val keyList = keys
    // Example: keys [2, 5, 9] with key 4 look up 5 and return 1. Key 5 looks up 6 and returns 2.
    val lookAhead = key + 1
    var leftIndex = 0
    var rightIndex = size - 1

    while (leftIndex <= rightIndex) {
        // + binds tighter than ushr, so the sum is shifted unsigned, which keeps the midpoint
        // right even if the sum overflows.
        val mediumIndex = leftIndex + rightIndex ushr 1

        val keyValue = keyList[mediumIndex]

        when {
            keyValue < lookAhead -> leftIndex = mediumIndex + 1
            keyValue > lookAhead -> rightIndex = mediumIndex - 1
            else -> return mediumIndex
        }
    }

    val keyIndex = -(leftIndex + 1)
    // keyIndex is always negative here, so the result is leftIndex.
    return if (keyIndex >= 0) keyIndex else keyIndex.inv()
}
