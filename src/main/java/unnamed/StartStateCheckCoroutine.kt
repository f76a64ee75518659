/*
 * Suspending check that returns true for every loading stage except START.
 */
package unnamed

class StartStateCheckCoroutine : suspend (LoadingStage) -> Boolean {
    override suspend fun invoke(state: LoadingStage): Boolean {
        return state != LoadingStage.START
    }
}
