package unnamed

import com.lanlevio.myflunch.ui.loading.viewmodel.LoadingViewModel
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadingViewModelContinuation2(
    val viewModel: LoadingViewModel,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var result: Any? = null
    /**
     * Stores the resumed value, then re-enters refreshAccount with this frame so it continues.
     */
    override fun invokeSuspend(value: Any?): Any? {
        result = value
        return LoadingViewModel.refreshAccount(viewModel, this)
    }
}
