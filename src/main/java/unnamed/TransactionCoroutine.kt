/*
 * Runs the wrapped suspend block only inside a transaction context, failing with
 * IllegalStateException when the context lacks a TransactionScopeElement.
 */
package unnamed

import kotlinx.coroutines.currentCoroutineContext

class TransactionCoroutine(private val block: suspend () -> Any?) {
    suspend operator fun invoke(): Any? {
        if (currentCoroutineContext()[TransactionScopeElement] == null) {
            throw IllegalStateException("Expected a TransactionElement in the CoroutineContext but none was found.")
        }
        return block()
    }
}
