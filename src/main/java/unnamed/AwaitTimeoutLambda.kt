/*
 * Awaits events repeatedly and returns the first one whose timestamp is at least 40 past the
 * stored timestamp.
 */
package unnamed

class AwaitTimeoutLambda(val viewConfiguration: TimedValue) : suspend (ContinuationSource) -> TimedValue {

    override suspend operator fun invoke(event: ContinuationSource): TimedValue {
        event.viewConfiguration
        // For example, a stored timestamp of 100 gives a deadline of 140.
        val deadline = 40L + viewConfiguration.timestamp
        var timed: TimedValue
        do {
            timed = ContinuationResolver.awaitEvent(event)
        } while (timed.timestamp < deadline)
        return timed
    }
}
