/*
 * Places the status line and the heart inside the caller's ConstraintLayout. The status is pinned
 * 16 dp from the start and the heart to the end, and both are centred vertically. Whether the
 * heart is filled comes from comparing ids with referenceRestaurant, and a tap does nothing while
 * restaurant is null.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos

/**
 * The sheet's header: the restaurant's opening status at the start and, at the end, the favourite
 * button, filled when the restaurant is [referenceRestaurant] (the favourite). A tap passes the
 * restaurant to [onAction].
 */
@Composable
fun ConstraintLayoutScope.RestaurantSheetHeader(
    restaurant: RestaurantInfos?,
    referenceRestaurant: RestaurantInfos,
    onAction: (Any) -> Unit,
) {
    // createRefs needs the ConstraintLayoutScope receiver, and destructuring takes exactly two
    // references.
    val (status, favorite) = createRefs()
    RestaurantCard(
        modifier = Modifier.constrainAs(status) {
            start.linkTo(parent.start, margin = 16.dp)
            centerVerticallyTo(parent)
        },
        infos = restaurant,
    )
    // An example: equal ids give a filled heart; a null restaurant, or a different id, gives an
    // outlined one.
    val isFavorite = restaurant != null && restaurant.id() == referenceRestaurant.id()
    IconButton(
        onClick = { restaurant?.let(onAction) },
        modifier = Modifier
            .padding(end = 8.dp)
            .constrainAs(favorite) {
                // The heart has no start constraint, so it stays at the end whatever width the
                // status takes.
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
            },
    ) {
        Icon(
            if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = null,
            tint = ColorPalette.accent,
        )
    }
}
