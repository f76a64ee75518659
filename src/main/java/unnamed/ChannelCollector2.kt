/*
 * Sends every element received from the channel to this collector, in order. When consume is true,
 * the channel is cancelled at the end. A failure is passed along as the cancellation cause.
 */
package unnamed

import java.util.concurrent.CancellationException

suspend fun <T> FlowCollector<T>.emitAllImpl(channel: ReceiveChannel<T>, consume: Boolean) {
    if (this is ThrowingCollector) throw e

    var cause: Throwable? = null
    try {
        for (value in channel) {
            emit(value)
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        // A failure is passed on to the channel as a CancellationException
        if (consume) {
            // A null cause after normal completion cancels without an exception.
            channel.cancel(cause?.let {
                it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed").also { exception ->
                    exception.initCause(it)
                }
            })
        }
    }
}
