/*
 * Emits map markers: one for the user's location when it is known, and one per restaurant that has
 * both a latitude and a longitude. A restaurant's marker uses the unselected color only when a
 * different restaurant is selected. Its click handler is remembered and rebuilt when either
 * callback or the restaurant changes. Each branch opens a group under its own key and shares one
 * end call, so the composer can tell the markers apart.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.android.gms.maps.model.LatLng
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import dev.Flunch1.R
import kotlin.Unit

class MapMarkersContent(
    val userLocation: LatLng?,
    val context: Context?,
    val restaurants: List<RestaurantInfos>,
    val selected: RestaurantInfos?,
    val onMarkerClick: (RestaurantInfos) -> Unit,
    val onInfoClick: (RestaurantInfos) -> Unit,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, uniqueInvocationHash: Int) {
        if (composer.shouldExecute(uniqueInvocationHash and 3 != 2, uniqueInvocationHash and 1)) {
            val latLng = userLocation
            if (latLng != null) {
                composer.startReplaceableGroup(296954961)
                val markerState = MarkerState(latLng)
                // context must be non-null whenever a user location is given; the assertion throws
                // otherwise.
                val userIcon = MarkerIcons.fromDrawable(context!!, R.drawable.ic_user_location, null, 12)
                composer.compose { Marker(state = markerState, icon = userIcon) }
            } else {
                composer.startReplaceableGroup(604448596)
            }
            composer.endReplaceableGroup()
            for (restaurant in restaurants) {
                // A restaurant missing either coordinate emits only an empty group under its own
                // key.
                if (restaurant.latitude() != null && restaurant.longitude() != null) {
                    composer.startReplaceableGroup(505310679)
                    val position = LatLng(
                        restaurant.latitude() ?: 0.0,
                        restaurant.longitude() ?: 0.0
                    )
                    val markerState = MarkerState(position)
                    val markerContext = context!!
                    val next = selected
                    // With no selection, every marker is selected-colored. If restaurant 5 is
                    // selected, restaurant 7 gets markerUnselected while 5 keeps markerSelected.
                    val iconRes = if (next != null && restaurant.id() != next.id()) {
                        AppColors.markerUnselected
                    } else {
                        AppColors.markerSelected
                    }
                    val markerIcon = MarkerIcons.fromDrawable(markerContext, R.drawable.ic_40here, iconRes, 4)
                    // The click handler captures both callbacks and the restaurant, so a change in
                    // any of them, with the restaurant compared by instance, replaces the
                    // remembered handler.
                    val invalid = composer.changed(onMarkerClick) or composer.changedInstance(restaurant) or
                        composer.changed(onInfoClick)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = MarkerClickHandler(onMarkerClick, restaurant, onInfoClick)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.compose { Marker(state = markerState, icon = markerIcon, onClick = onClick as (Marker) -> Boolean) }
                } else {
                    composer.startReplaceableGroup(493687043)
                }
                composer.endReplaceableGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
