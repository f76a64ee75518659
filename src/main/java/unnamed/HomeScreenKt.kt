/*
 * Draws the home screen's top section: a tinted header band with a decorative image at its top
 * end, overlaid by a column that shows the account's first name, a greeting image and then the
 * restaurant cards. The screen holds no state of its own; the restaurant info, the distance label
 * and both callbacks are passed unchanged to RestaurantCards.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import dev.Flunch1.R

/**
 * account may be null, and then the name line renders an empty string but keeps its line height,
 * so the greeting image below does not move up. infos is forwarded as it is, null included, and
 * RestaurantCards gets null as its first argument.
 */
@Composable
fun HomeContent(
    modifier: Modifier.Companion,
    infos: RestaurantInfos?,
    distanceLabel: String,
    onRestaurantCardRequested: (String, String) -> Unit,
    account: UserAccount?,
    onRestaurantRequested: () -> Unit,
) {
    // The outer Box stacks its two children from the top start rather than one below the other, so
    // the Column is drawn over the 218 dp header band. With the column's 19 dp spacer, the first
    // name starts 19 dp from the top, inside the band. The header's 48 dp top padding leaves 218 -
    // 48 = 170 dp for the 126 dp image, which is pinned to the top end.
    Box(
        modifier
            .background(
                color = ColorPalette.cardBackground,
                shape = BorderShape.rectangle,
            ),
        Alignment.TopStart,
        content =
            {
                Box(
                    Modifier.height(218.dp)
                        .fillMaxWidth()
                        .background(
                            color = ColorPalette.headerBackground,
                            shape = BorderShape.rectangle,
                        )
                        .padding(top = 48.dp),
                    Alignment.TopEnd,
                    content =
                        {
                            Image(
                                painter = painterResource(
                                    R.drawable.img_eclatcookies,
                                ),
                                contentDescription =
                                    null,
                                modifier =
                                    Modifier
                                        .height(126.dp),
                            )
                        },
                )
                Column(
                    Modifier
                        .padding(horizontal = 16.dp),
                    Arrangement.Top,
                    Alignment.Start,
                    content =
                        {
                            Spacer(
                                Modifier.height(19.dp),
                            )
                            Text(
                                text = account?.firstName ?: "",
                                color = ColorPalette.textPrimary,
                                style = AppTypography.readexHeadline28,
                            )
                            Spacer(
                                Modifier.height(6.dp),
                            )
                            Image(
                                painterResource(R.drawable.text_bonjour),
                                stringResource(R.string.screen_home_content_description_hello),
                            )
                            Spacer(
                                Modifier.height(19.dp),
                            )
                            RestaurantCards(
                                null,
                                infos,
                                distanceLabel,
                                onRestaurantCardRequested,
                                onRestaurantRequested,
                            )
                        },
                )
            },
    )
}
