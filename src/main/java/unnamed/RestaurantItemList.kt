/*
 * Renders a pager of restaurant slides with a page indicator beneath it, stacked in a column with
 * 24 dp spacing. A null or empty list renders nothing at all.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.slide.SlideContent
import androidx.compose.foundation.LocalOverscrollFactory

@Composable
fun ItemList(
    modifier: Modifier,
    restaurants: List<SlideContent>?,
    onItemTap: (String, Boolean) -> Unit
) {

    // Returning before rememberPagerState means no pager state is created while there is nothing
    // to show.
    if (restaurants == null || restaurants.isEmpty()) return

    val pagerState = rememberPagerState(pageCount = { restaurants.size })
    val context = LocalContext.current;
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // 1. Pass pagerState to the pager
        CompositionLocalProvider(LocalOverscrollFactory provides null) {
            RestaurantPager(
                pagerState,
                restaurants,
                context,
                onItemTap
            )
        }

        // A single slide needs no indicator, so it is shown only when there are at least two
        // restaurants.
        if (restaurants.size > 1) {
            PagerIndicator(
                modifier = Modifier.padding(horizontal = 16.dp),
                pagerState = pagerState,
                restaurantsCount = restaurants.size
            )
        }
    }
}
