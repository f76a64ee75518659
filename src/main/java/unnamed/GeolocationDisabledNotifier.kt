/*
 * Acts on one geolocation status for the edit view model. When the status is GeolocationReady and
 * the view model is busy, it loads the current position and then clears the busy flag. When the
 * status is GeolocationDisabled, it shows a localized error. In any other case it does nothing.
 */
package unnamed

import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel
import dev.Flunch1.R

public class GeolocationDisabledNotifier(
    private val geolocationStatus: GeolocationComponentStatus,
    private val viewModel: EditPersonalInfoViewModel,
) {
    public suspend fun notifyGeolocation() {
        when {
            geolocationStatus != GeolocationComponentStatus.GeolocationReady || !viewModel.isBusy -> {
                if (geolocationStatus != GeolocationComponentStatus.GeolocationDisabled) {
                    return
                }
                viewModel.errorMessageStore.showError(viewModel.context.getString(R.string.screen_create_account_permission_geolocation_disable_error_label))
            }

            else -> {
                viewModel.loadCurrentPosition()
                viewModel.isBusy = false
            }
        }
    }
}
