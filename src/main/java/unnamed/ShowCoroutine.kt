/*
 * Coroutine body that calls target.show() once when started. create makes a fresh instance bound
 * to the same target, and invoke builds one and runs it at once. invokeSuspend finishes in one
 * step with no suspension point.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class ShowCoroutine(
    val target: ShowTarget,
    continuation: Continuation<in ShowCoroutine>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope?, Continuation<Unit>, Any?> {

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "OVERRIDE_DEPRECATION")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ShowCoroutine(target, completion as Continuation<ShowCoroutine>) as Continuation<Unit>

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE", "OVERRIDE_DEPRECATION")
    override fun invoke(scope: CoroutineScope?, completion: Continuation<Unit>): Any? =
        (create(scope, completion) as ShowCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(state: Result<Any?>): Any? {
        // A failed resume result is rethrown here, so show() is not reached.
        state.throwOnFailure()
        this.target.show()
        return Unit
    }
}
