/*
 * Builds the content of a restaurant bottom sheet: a constrained header, then a row with the
 * restaurant's name and, when both positions are known, its distance from the user, then the
 * address. The class only holds the restaurant, a reference restaurant, an action callback and the
 * user's location, and invoke reads them on each composition without keeping any state of its own.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.android.gms.maps.model.LatLng
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import dev.Flunch1.R

class RestaurantBottomSheetContent(
    val restaurant: RestaurantInfos?,
    val referenceRestaurant: RestaurantInfos,
    val onAction: (Any) -> Unit,
    val userLocation: LatLng?,
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(8.dp))
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                RestaurantSheetHeader(restaurant, referenceRestaurant, onAction)
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.width(16.dp))
                RestaurantName(
                    restaurant = restaurant,
                    style = RestaurantNameStyle.copy(fontSize = 14.sp, letterSpacing = 0.sp, lineHeight = 0.sp),
                )
                // Takes all leftover width, which pushes the distance group to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The distance is shown only when the user location and both restaurant
                // coordinates are non-null; otherwise the weighted spacer still keeps the name at
                // the start.
                if (userLocation != null && restaurant?.latitude() != null && restaurant.longitude() != null) {
                    // latitude() is a function call, so the null check above does not smart-cast
                    // it, and the 0.0 fallback only satisfies the type.
                    val latitude = restaurant.latitude() ?: 0.0
                    val longitude = restaurant.longitude() ?: 0.0
                    Image(
                        painter = painterResource(R.drawable.ic_40here),
                        contentDescription = "",
                        modifier = Modifier.size(16.dp),
                        colorFilter = ColorFilter.tint(DistanceIconTint),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    val distance =
                        LocationProvider.Haversine.haversineDistance(
                            userLocation.latitude,
                            userLocation.longitude,
                            latitude,
                            longitude,
                        )
                    // The distance is rounded to one decimal in the default locale, so 2.347
                    // becomes "2.3", or "2,3" under a locale that uses a decimal comma.
                    Text(
                        text =
                            stringResource(
                                R.string.restaurant_bottom_sheet_distance,
                                String.format("%.1f", distance),
                            ),
                        color = DistanceTextColor,
                        style = SheetBodyStyle,
                    )
                }
                Spacer(modifier = Modifier.width(16.dp))
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Setting both minLines and maxLines to 3 keeps the address block at a fixed height
            // whether the address is short, long or missing, so the sheet does not change size
            // between restaurants.
            Text(
                text = restaurant?.address() ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = AddressTextColor,
                maxLines = 3,
                minLines = 3,
                style = SheetBodyStyle,
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
