package unnamed

class CoroutineRunner {

    /**
     * Runs [block] within [holder]; never returns normally
     */
    suspend fun runWithContext(
        holder: PlacementScopeHolder,
        block: Function2<Any?, Any?, Any?>
    ): Any? {
        // The cast changes nothing, because block already has exactly this type.
        return SuspendHelpers.runUntilCancelled(holder, null, RunnerBlock(block as Function2<Any?, Any?, Any?>, this, null))
    }
}
