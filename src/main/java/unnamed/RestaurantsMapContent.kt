/*
 * Shows a full-screen Google map without zoom or my-location buttons, and draws MapMarkersContent
 * inside it. The camera target is the user location, or else the first restaurant of the list if
 * it has both coordinates. Each time the target changes, the camera jumps to it at zoom 12; with
 * no target, it stays where it is.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos

/**
 * The restaurants tab's map: the user's position and the restaurants as markers
 * ([MapMarkersContent]). The camera follows the known location, else the nearest restaurant.
 */
@Composable
fun RestaurantsMapContent(
    uiState: RestaurantUiState,
    onRestaurantSelected: (RestaurantInfos) -> Unit,
    onRestaurantSheetRequested: (RestaurantInfos) -> Unit,
) {
    val context = LocalContext.current
    val cameraPositionState = rememberCameraPositionState()
    // The first entry is used as it comes; no distance is computed here.
    val first = uiState.restaurantList.firstOrNull()
    val target = uiState.userLocation
        ?: first?.latitude()?.let { latitude -> first.longitude()?.let { longitude -> LatLng(latitude, longitude) } }
    // Keying on the target moves the camera only when the target changes, so recompositions keep
    // whatever pan the user made.
    LaunchedEffect(target) {
        target?.let { cameraPositionState.position = CameraPosition.fromLatLngZoom(it, 12f) }
    }
    GoogleMap(
        modifier = Modifier.fillMaxSize(),
        cameraPositionState = cameraPositionState,
        uiSettings = MapUiSettings(zoomControlsEnabled = false, myLocationButtonEnabled = false),
    ) {
        MapMarkersContent(
            uiState.userLocation,
            context,
            uiState.restaurantList,
            uiState.restaurantSelected,
            onRestaurantSelected,
            onRestaurantSheetRequested,
        ).invoke(currentComposer, 0)
    }
}
