/*
 * Tracks a screen view through the given AnalyticsTracker only when the captured state has
 * isEditFavoriteRestaurantRequested set, and does nothing otherwise.
 */
package unnamed

import com.lanlevio.myflunch.model.edituser.EditPersonalInfoUiState

class TrackFavoriteRestaurantLambda(
    private val state: EditPersonalInfoUiState,
    private val analytics: AnalyticsTracker,
) {

    suspend operator fun invoke() {
        if (state.isEditFavoriteRestaurantRequested) {
            analytics.trackScreen("Profil-Tab_MonProfil-ModifierRestaurantFavori")
        }
    }
}
