/*
 * Holds UI state for the geolocation component, whose status starts as Initialized.
 */
package unnamed

import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus

data class GeolocationComponentUiState(
    val status: GeolocationComponentStatus = GeolocationComponentStatus.Initialized
)
