package unnamed

/**
 * A predicate that accepts every [FilterCandidate].
 */
class AcceptAllPredicate : Function1<FilterCandidate, Boolean> {
    /**
     * The candidate is ignored, so filtering with this keeps every item.
     */
    override fun invoke(it: FilterCandidate): Boolean {
        return true
    }
}
