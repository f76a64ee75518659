/*
 * Placement block for a Compose layout that walks five lists of measured Placeables in a fixed
 * order: top, start, center, end, then overlay. Each one goes to PlacementScope.v with coordinates
 * computed from the captured sizes, insets and offsets.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

class PlacementLambda(
    val topPlaceables : ArrayList<Placeable>,
    val startPlaceables: ArrayList<Placeable>,
    val centerPlaceables :ArrayList<Placeable>,
    val endPlaceables : ArrayList<Placeable>,
    val overlay :OverlayPlacement?,
    val width: Int,
    val itemWidth :Int,
    val arrangement : ContentInsets,
    val density: Density,
    val height :Int,
    val paddingBottom : Int,
    val centerOffset: Int?,
    val overlayPlaceables :ArrayList<Placeable>,
    val overlayOffset :Int?


): Lambda<kotlin.Unit>(1), Function1<Placeable.PlacementScope, kotlin.Unit> {
    override fun invoke(place: Placeable.PlacementScope) {
        // Top and start placeables all get coordinates (0, 0).
        topPlaceables.forEach { placeable ->
            Placeable.PlacementScope.v(place, placeable, 0,0)
        }
        startPlaceables.forEach { placeable ->
            Placeable.PlacementScope.v(place, placeable, 0,0)
        }
        centerPlaceables.forEach { placeable ->
            val offset = (width - itemWidth)/2
            placeable.let { Placeable.PlacementScope.v(place, it, offset + arrangement.getLeft(density, density.layoutDirection),height- paddingBottom) }
        }
        endPlaceables.forEach { placeable ->
            Placeable.PlacementScope.v(place, placeable, 0,height - (centerOffset?:0))
        }
        // Overlay placeables are handled only when overlay is set, with x taken from overlay.left.
        // overlayOffset must then be non-null, or !! throws.
        overlay?.let { overlay ->
            overlayPlaceables.forEach { placeable ->
                Placeable.PlacementScope.v(place, placeable, overlay.left, height - overlayOffset!!)
            }
        }
    }
}
