/*
 * Runs the request through the controller's mutate with UserInput priority.
 */
package unnamed

class UserInputSuspendLambda(val controller: DelayedProvider, val request: InputRequest) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.mutate(MutatePriority.UserInput, request)
    }
}
