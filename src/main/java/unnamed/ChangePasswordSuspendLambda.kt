/*
 * Suspending function object that runs the stored request through service.execute and ignores the
 * scope it is given.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ChangePasswordSuspendLambda(
    @JvmField val service: FavoritesRepository,
    @JvmField val request: ChangePasswordRequest
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        service.execute(request)
    }

}
