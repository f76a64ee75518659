/*
 * Runs a suspending block in a Room transaction context on the thread that runs this Runnable. It
 * then resumes the waiting continuation with the block's result, or cancels it with whatever was
 * thrown.
 */
package unnamed

import androidx.room.RoomDatabase
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class TransactionRunnable(
    val continuation: CancellableContinuation<Any?>,
    val database: RoomDatabase,
    val callable: suspend CoroutineScope.() -> Any?
) : Runnable {
    override fun run() {
        try {
            // Dropping the caller's interceptor makes runBlocking install its own event loop on
            // this thread, and the next line takes that loop as the transaction's dispatcher.
            runBlocking(continuation.context.minusKey(ContinuationInterceptor)) {
                val interceptor = coroutineContext[ContinuationInterceptor]!!
                val transactionContext = interceptor + TransactionElement(interceptor)
                // Marks the running thread as being inside this transaction
                val mergedContext = transactionContext +
                    database.suspendingTransactionContext.asContextElement(transactionContext)
                val result = withContext(mergedContext, callable)
                continuation.resume(result)
            }
        } catch (e: Throwable) {
            continuation.cancel(e)
        }
    }
}
