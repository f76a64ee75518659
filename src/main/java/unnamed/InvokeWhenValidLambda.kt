/*
 * Suspend lambda that runs action at most once per invocation, and only when all four conditions
 * hold: suppressState's value is false, nameContent is non-empty, isLoading is false and canMove
 * is false. It never suspends. create copies the captured values into a fresh instance, and invoke
 * runs that instance at once with a success result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class InvokeWhenValidLambda(
    private val nameContent: String,
    private val isLoading: Boolean,
    private val canMove: Boolean,
    private val action: () -> Unit,
    private val suppressState: ValueState,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        InvokeWhenValidLambda(
            nameContent,
            isLoading,
            canMove,
            action,
            suppressState,
            completion as Continuation<Any?>
        )

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as InvokeWhenValidLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // suppressState is read when the body runs, while the other three values were fixed when
        // the lambda was built.
        if (!(suppressState.value as Boolean) && nameContent.isNotEmpty() && !isLoading && !canMove) {
            action()
        }
        return Unit
    }

}
