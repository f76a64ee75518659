/*
 * Wraps an optional byte input and a file store behind a shared lock and a closed flag. Close sets
 * the flag before closing the input, so a failing close still leaves the source closed. Delegate
 * checks the flag under the lock; fileStore skips the lock.
 */
package unnamed

/** A [ClosableSource] whose accessors share a lock and fail once the source is closed. */
class LockedCloseableSource(
    private val closeable: ByteInput?,
    private val source: FileStore,
    override val metadata: ClosableSource.Metadata,
) : ClosableSource {
    private val lock = Any()

    private var closed = false

    override fun openStream(): FilePath? {
        synchronized(lock) {
            check(!closed) { "closed" }
        }
        return null
    }

    override fun delegate(): ByteInput {
        synchronized(lock) {
            check(!closed) { "closed" }
            // A source built without an input throws NullPointerException here even while open.
            return closeable ?: throw NullPointerException()
        }
    }

    override fun fileStore(): FileStore = source

    override fun close() {
        synchronized(lock) {
            closed = true
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: RuntimeException) {
                    // Runtime failures from closing the input propagate to the caller.
                    throw e
                } catch (e: Exception) {
                    // Checked failures on close are ignored
                }
            }
        }
    }
}
