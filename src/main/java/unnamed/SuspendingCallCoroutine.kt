/*
 * Calls login on the source with the stored request.
 */
package unnamed

class SuspendingCallCoroutine(
    private val source: AuthRepository2,
    private val request: AuthRequest,
) {

    suspend fun invokeSuspend() {
        source.login(request)
    }
}
