/*
 * Wraps a lazily opened SQLite connection and runs blocks inside transaction scopes carried in the
 * coroutine context. DatabaseInitializer builds the connection on the first withTransaction. The
 * scope is installed as a context element, so nested calls in the same coroutine reuse it.
 */
package unnamed

import androidx.sqlite.SQLiteConnection
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class CoroutineRoomDatabase(
    val database: DatabaseHandle,
    val name: String,
    private val transactionBlock: suspend (suspend () -> Any?) -> Any?
) : TransactionalCloseable {

    /**
     * Nothing is opened at construction. The first read of value runs DatabaseInitializer with
     * this database.
     */
    private val delegate: Lazy<SQLiteConnection> = lazy(DatabaseInitializer(this))

    override fun close() {
        // Checking isInitialized keeps close from opening a connection only to close it again.
        if (delegate.isInitialized()) {
            delegate.value.close()
        }
    }

    override suspend fun <R> withTransaction(
        exclusive: Boolean,
        block: suspend (TransactionReceiver) -> R
    ): R {
        // Reuse the scope of a transaction already running in this coroutine
        val existing = coroutineContext[TransactionElement.Key]?.transactionScope
        if (existing != null) {
            return block(existing)
        }
        val instance = delegate.value
        val scope = TransactionScope(transactionBlock, instance)
        // With the element installed, any withTransaction called inside block finds this scope and
        // does not create a second one.
        return withContext(TransactionElement(scope)) {
            block(scope)
        }
    }

    private class TransactionElement(
        val transactionScope: TransactionScope
    ) : CoroutineContext.Element {
        companion object Key : CoroutineContext.Key<TransactionElement>

        override val key: CoroutineContext.Key<TransactionElement>
            get() = Key
    }
}
