/*
 * Predicate that is true when the pair's c, cast to FilterKey, has a parent other than query.
 */
package unnamed

class NotMatchingFilter(val query: FilterKey) : (Pair<*, *>) -> Boolean {
    override fun invoke(filter: Pair<*, *>): Boolean = (filter.c as FilterKey).parent() != query
}
