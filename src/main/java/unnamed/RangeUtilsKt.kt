package unnamed

/**
 * Walks from [start] to [end], taking on each step the farthest key of the current position's map
 * that does not pass [end]. Returns null when no such path exists.
 */
fun collectRange(container: Zw1.e, start: Int, end: Int): List<WT0>? {
    // Equal endpoints need no steps, so an empty path is returned rather than null.
    if (start == end) return emptyList()

    val isAscending = end > start
    var curr = start
    val path = mutableListOf<WT0>()

    while (if (isAscending) curr < end else curr > end) {
        // Keys are tried from the farthest one towards the nearest one
        val (transitions, keys) = (if (isAscending) {
            container.a[curr]?.let { Pair(it, it.descendingKeySet()) }
        } else {
            container.a[curr]?.let { Pair(it, it.keys) }
        }) ?: return null

        var found = false
        for (next in keys) {
            // Ascending, next must lie in curr+1..end; descending, in end..curr-1. Each step moves
            // at least one and never passes end.
            if (if (isAscending) curr + 1 <= next && next <= end else end <= next && next < curr) {
                path += transitions[next]!!
                found = true
                curr = next
                break
            }
        }

        // No key moves toward end without passing it, so there is no path.
        if (!found) return null
    }

    return path
}

fun shouldSkip(config: ZR, start: Int, end: Int): Boolean {
    if (start > end && config.l) return false
    val excluded = config.m
    if (config.k && (excluded == null || !excluded.contains(start))) {
        return true
    }
    return false
}
