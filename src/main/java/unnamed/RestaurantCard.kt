/*
 * Shows a restaurant's current status as a coloured dot followed by a text label, placed with
 * ConstraintLayout. The dot and text are chosen in priority order. A temporary closure comes
 * first. A missing schedule or status hour shows the unavailable label. Otherwise the status hour
 * picks the colour and a string that may embed the schedule's opening or closing time.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import dev.Flunch1.R
import unnamed.RestaurantStatus as RestaurantStatusHour

@Composable
fun RestaurantCard(
    modifier: Modifier = Modifier,
    infos: RestaurantInfos?,
    textStyle: TextStyle = AppTypography.openSansCaption14,
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        // These two references tie the icon and the text to each other in the constraint blocks
        // below.
        val (statusIcon, statusText) = createRefs()

        // With null infos the schedule is null too, so the card falls through to the unavailable
        // branch instead of failing.
        val currentSchedule: RestaurantSchedule? = infos?.getCurrentSchedule()
        val statusString: String
        val statusIconRes: Int
        // This check runs before any schedule lookup, so a temporary closure overrides the hours;
        // comparing with true also treats null infos as not closed.
        if (infos?.isTemporaryClosed() == true) {
            statusIconRes = R.drawable.ic_circle_red
            statusString =
                stringResource(id = R.string.screen_restaurant_card_state_temporary_close)
        } else if (currentSchedule == null) {
            statusIconRes = R.drawable.ic_circle_grey
            statusString =
                stringResource(id = R.string.screen_restaurant_card_state_unavailable)
        } else {
            // By this point currentSchedule is non-null, so its times can be read directly; a null
            // status from infos still maps to unavailable.
            when (infos?.getCurrentStatusHour(currentSchedule)) {
                null -> {
                    statusIconRes = R.drawable.ic_circle_grey
                    statusString =
                        stringResource(id = R.string.screen_restaurant_card_state_unavailable)
                }
                RestaurantStatusHour.OPENED -> {
                    statusIconRes = R.drawable.ic_circle_green
                    statusString = stringResource(
                        id = R.string.screen_restaurant_card_state_open,
                        currentSchedule.closeTime ?: "")
                }
                // Shares the red dot with CLOSED, but the label carries the opening time instead.
                RestaurantStatusHour.ALMOST_OPEN -> {
                    statusIconRes = R.drawable.ic_circle_red
                    statusString = stringResource(
                        id = R.string.screen_restaurant_card_state_open_at,
                        currentSchedule.openTime ?: ""
                    )
                }
                // Orange marks a closing-soon warning, and the label carries the closing time.
                RestaurantStatusHour.ALMOST_CLOSED -> {
                    statusIconRes = R.drawable.ic_circle_orange
                    statusString = stringResource(
                        id = R.string.screen_restaurant_card_state_close_at,
                        currentSchedule.closeTime ?: "")
                }
                RestaurantStatusHour.CLOSED -> {
                    statusIconRes = R.drawable.ic_circle_red
                    statusString = stringResource(
                        id = R.string.screen_restaurant_card_state_close
                    )
                }
            }
        }

        // The icon sits at the start and is centred vertically on the status text.
        Image(
            painter = painterResource(id = statusIconRes),
            contentDescription = "",
            modifier = Modifier.constrainAs(statusIcon) {
                start.linkTo(parent.start)
                centerVerticallyTo(statusText)
            }
        )

        Text(
            text = statusString,
            modifier = Modifier.constrainAs(statusText) {
                // The text has no vertical constraint of its own: the icon follows the text
                // vertically, and the text follows the icon horizontally, starting 8 dp after it.
                start.linkTo(statusIcon.end, margin = 8.dp)
            },
            color = Color.Black,
            style = textStyle
        )
    }
}
