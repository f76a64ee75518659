/*
 * Records a launch through the view model, but only when an access token is present.
 */
package unnamed

import com.lanlevio.myflunch.ui.loading.viewmodel.LoadingViewModel
import kotlinx.coroutines.CoroutineScope

class PreferenceLoadTask(val viewModel: LoadingViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.authTokenManager.accessToken?.let {
            viewModel.trackLaunch()
        }
    }

}
