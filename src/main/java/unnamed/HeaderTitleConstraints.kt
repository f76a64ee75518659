/*
 * Constraint block for the header title: it always spans from 16dp after the logo to the parent's
 * end with fillToConstraints, and only its vertical anchor depends on restaurant and query.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos

/**
 * The favourite header's title: after the logo ([logoRef]), to the end of the header. Without a
 * restaurant it is centred on the logo; with one it sits at the logo's top, or under the caption
 * ([captionRef]) when there is a [query].
 */
class HeaderTitleConstraints(
    private val logoRef: ConstrainedLayoutReference,
    private val restaurant: RestaurantInfos?,
    private val query: String,
    private val captionRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(logoRef.end, margin = 16.dp)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            if (restaurant == null) {
                centerVerticallyTo(logoRef)
            } else {
                // For example, a restaurant with query "" anchors to the logo's top, while query
                // "pizza" puts the title below the caption.
                if (query.isNotEmpty()) top.linkTo(captionRef.bottom) else top.linkTo(logoRef.top)
            }
        }
    }
}
