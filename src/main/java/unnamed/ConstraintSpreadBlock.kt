/*
 * Constrains a ConstraintLayout element to start 16dp after parentRef's end, with its width
 * filling the space between its start and end links.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos

class ConstraintSpreadBlock(
    private val parentRef: ConstrainedLayoutReference,
    private val restaurantInfos: RestaurantInfos?,
    private val searchText: String,
    private val anchorRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parentRef.end, 16.dp)
            width = Dimension.fillToConstraints

            // With restaurant info present and a non-empty search text, the end stops 8dp before
            // anchorRef; otherwise it stretches to the layout's own parent end, not to parentRef.
            if (restaurantInfos != null && searchText.isNotEmpty()) {
                end.linkTo(anchorRef.start, 8.dp)
            } else {
                end.linkTo(parent.end)
            }
        }
    }
}
