package unnamed

import com.lanlevio.myflunch.ui.reset_password.viewmodel.ResetPasswordViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class ResetPasswordRetryHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    functionName: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, functionName, signature, flags), () -> Unit {
    /**
     * Each call launches a new ResetPasswordSubmit coroutine in the view model's scope; repeated
     * calls are not deduplicated.
     */
    override fun invoke() {
        val viewModel = receiver as ResetPasswordViewModel
        val scope = ViewModelScopeKt.getCoroutineScope(viewModel)
        val action = ResetPasswordSubmit(viewModel, null)
        CoroutineBuilders.launchWithDefaults(
            scope, null, null, action, 3
        )
    }
}
