/*
 * Suspend function that forwards to the wrapped SuspendTask and returns its result.
 */
package unnamed

class DelegatingSuspendLambda(val delegate: SuspendTask) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return delegate.invoke()
    }
}
