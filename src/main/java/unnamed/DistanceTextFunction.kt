/*
 * A bound function reference that turns a latitude and longitude into distance text. It measures
 * from the current position held by its receiver, an EditPersonalInfoViewModel.
 */
package unnamed

import dev.Flunch1.R
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Maps a location (latitude, longitude) to the formatted distance from the selected position, or to an empty string.
 */
class DistanceTextFunction(
    arity: Int,
    completion: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(
    arity,
    completion,
    owner,
    name,
    signature,
    flags,
),
    Function2<Double?, Double?, Any?>
{
    override fun invoke(p1: Double?, p2: Double?): String {
        val latitude = p1
        val longitude = p2
        // The bound receiver must be an EditPersonalInfoViewModel, or this cast throws
        // ClassCastException.
        val viewModel = (receiver as EditPersonalInfoViewModel)
        val me = viewModel.currentPosition
        // If the current position or either coordinate is null, no distance is computed and the
        // empty string below is returned.
        if (me != null && latitude != null && longitude != null) {
            val distance = LocationProvider.Haversine.haversineDistance(
                me.latitude,
                me.longitude,
                latitude,
                longitude,
            )
            // The distance gets one decimal in the default locale, for example 1.26 becomes "1.3",
            // before it is placed into the localized string resource.
            return "%.1f".format(distance).let { distanceTag ->
                viewModel.context.getString(R.string.restaurant_bottom_sheet_distance, distanceTag)
            }
        }
        return ""
    }
}
