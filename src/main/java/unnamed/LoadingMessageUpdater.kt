/*
 * Stores each received string as the account manager's cachedCardNumber and returns nothing.
 */
package unnamed

import com.lanlevio.myflunch.ui.loading.viewmodel.LoadingViewModel

class LoadingMessageUpdater(
    val viewModel: LoadingViewModel,
) : (String) -> Unit {

    override fun invoke(p1: String) {
        with(viewModel) {
            accountManager.cachedCardNumber = p1
        }
    }
}
