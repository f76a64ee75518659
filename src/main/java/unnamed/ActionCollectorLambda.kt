/*
 * Emits one email action to the host's repository as a two-argument suspend lambda. invoke builds
 * a fresh instance tied to the given continuation and runs it with a success result. invokeSuspend
 * then resumes according to label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ActionCollectorLambda(
    val host: FlowHost,
    val action: EmailActions.EmailAction,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Resume point: 0 before the emit, 1 after a suspended emit.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ActionCollectorLambda(host, action, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as TaskScope, p2 as Continuation<*>) as ActionCollectorLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val channel: FavoritesRepository? = host.repository
                // With no repository nothing is emitted and the lambda completes with Unit.
                if (channel != null) {
                    val wrapper = EmailActions.EmailActionWrapper(action)
                    label = 1
                    if (channel.emit(wrapper, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            // Rethrows any failure the emit resumed with.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
