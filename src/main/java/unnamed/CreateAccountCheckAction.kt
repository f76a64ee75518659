/*
 * Suspend lambda that loads the account through CreateAccountViewModel.loadAccount and then sets
 * isNewAccount to true when existingAccount is still null. invoke makes a fresh copy through
 * create and runs it. label records progress: 0 before the load and 1 when resumed after
 * loadAccount suspended. Any other value throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class CreateAccountCheckAction(
    private val viewModel: CreateAccountViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        CreateAccountCheckAction(viewModel, completion as Continuation<Any?>)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as CreateAccountCheckAction).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val viewModel = this.viewModel
        when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                if (CreateAccountViewModel.loadAccount(viewModel, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached both when loadAccount returned directly and after resuming at label 1; a
        // non-null account leaves isNewAccount untouched.
        if (viewModel.existingAccount == null) {
            viewModel.isNewAccount = true
        }
        return Unit
    }
}
