package unnamed

class ActiveEventsCollector(
    private val repository: ComposeState,
    private val outputState: AuthState<Boolean>
) {
    suspend fun collect() {
        // Each call starts a fresh list, so separate collections never share events.
        val collectedEvents = ArrayList<ActiveEvent>()
        repository.events().collect(ActiveEventsSink(outputState, collectedEvents))
    }
}
