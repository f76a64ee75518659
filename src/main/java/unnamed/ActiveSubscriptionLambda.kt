/*
 * Emits sharing commands based on the subscriber count: any positive count starts sharing at once,
 * while zero stops sharing and then waits before asking to reset the replay cache.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted

class ActiveSubscriptionLambda(val sharing: SharingStarted) :
    suspend (FlowCollector<SharingCommand>, Int) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SharingCommand>, subscriptionCount: Int) {
        if (subscriptionCount > 0) {
            collector.emit(SharingCommand.START)
        } else {
            delay(0L)
            collector.emit(SharingCommand.STOP)
            // A Long.MAX_VALUE delay waits without end, so the reset command after it is not
            // reached in practice.
            delay(9223372036854775807L)
            collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }
}
