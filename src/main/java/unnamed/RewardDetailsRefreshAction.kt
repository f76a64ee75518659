/*
 * Function reference bound to a RewardDetailsViewModel; invoking it takes no arguments and calls
 * clearCode on that view model.
 */
package unnamed

import com.lanlevio.myflunch.ui.fidelity.details.viewmodel.RewardDetailsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class RewardDetailsRefreshAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function0<Any?> {
    override fun invoke() {
        (receiver as RewardDetailsViewModel).clearCode()
    }

}
