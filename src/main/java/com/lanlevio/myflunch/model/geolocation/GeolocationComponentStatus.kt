/*
 * Defines a closed set of eight stateless singleton states for a geolocation component; because
 * the class is sealed, a when over it can cover every state without an else branch.
 */
package com.lanlevio.myflunch.model.geolocation

sealed class GeolocationComponentStatus {
    object Initialized : GeolocationComponentStatus()
    object PermissionChecking : GeolocationComponentStatus()
    object LocationEnabledChecking : GeolocationComponentStatus()
    object PermissionRequesting : GeolocationComponentStatus()
    object GeolocationDialogDisplayed : GeolocationComponentStatus()
    object GeolocationSettingsDialogDisplayed : GeolocationComponentStatus()
    object GeolocationReady : GeolocationComponentStatus()
    object GeolocationDisabled : GeolocationComponentStatus()
}
