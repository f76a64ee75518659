/*
 * Function reference bound to a reset-password view model. Each call launches one submit in the
 * view model's scope, so the work is cancelled when that scope ends.
 */
package unnamed

import com.lanlevio.myflunch.ui.reset_password.viewmodel.ResetPasswordViewModel
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

class ResetPasswordRetryHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    functionName: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, functionName, signature, flags), () -> Any? {
    override fun invoke() {
        val viewModel = receiver as ResetPasswordViewModel
        val scope = viewModel.viewModelScope
        val action = ResetPasswordSubmit(viewModel)
        scope.launch(
            block = { action() }
        )
    }
}
