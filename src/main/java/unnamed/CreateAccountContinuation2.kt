/*
 * Holds the suspended state of CreateAccountViewModel.refreshLocation: the view model to resume
 * on, the last result and the step label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of CreateAccountViewModel.refreshLocation
internal class CreateAccountContinuation2(
    @JvmField val viewModel: CreateAccountViewModel,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    /**
     * Stores the result, sets the label's sign bit to mark a resumption, and re-enters
     * refreshLocation with this object. The return value is the function's result or the
     * suspension marker.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return viewModel::refreshLocation.startCoroutineUninterceptedOrReturn(this)
    }
}
