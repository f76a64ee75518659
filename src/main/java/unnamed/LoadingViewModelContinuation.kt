/*
 * Resumption frame for LoadingViewModel.refreshAccount: when a suspended call inside it completes,
 * invokeSuspend keeps the outcome in result and re-enters refreshAccount with this same frame as
 * its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.lanlevio.myflunch.ui.loading.viewmodel.LoadingViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LoadingViewModelContinuation(
    val viewModel: LoadingViewModel,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var result: Any? = null
    /**
     * Stores the resumed value, then re-enters refreshAccount with this frame so it continues.
     */
    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        return viewModel::refreshAccount.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>)
    }
}
