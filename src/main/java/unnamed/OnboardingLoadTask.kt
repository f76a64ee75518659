/*
 * Loading step that refreshes the account through the loading view model.
 */
package unnamed

import com.lanlevio.myflunch.ui.loading.viewmodel.LoadingViewModel
import kotlinx.coroutines.CoroutineScope

class OnboardingLoadTask(val viewModel : LoadingViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.refreshAccount()
    }

}
