/*
 * Reacts to a geolocation status during account creation. When location is ready and a locate
 * request is pending, it refreshes the location and clears the pending flag. When location is
 * disabled, it shows a localized error. Other statuses do nothing.
 */
package unnamed

import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus
import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel

object LocationPermissionCheck {
    suspend operator fun invoke(
        status: GeolocationComponentStatus,
        viewModel: CreateAccountViewModel
    ) {
        when {
            // ---- READY ----
            status == GeolocationComponentStatus.GeolocationReady && viewModel.isLocating -> {
                viewModel.refreshLocation()
                // Clearing the flag after the refresh stops a later ready status from refreshing
                // again.
                viewModel.isLocating = false
            }

            // ---- DISABLED ----
            status == GeolocationComponentStatus.GeolocationDisabled -> {
                val message = viewModel.application.getString(
                    dev.Flunch1.R.string.screen_create_account_permission_geolocation_disable_error_label
                )
                viewModel.errorMessages.showError(message)
            }
        }


    }
}
