/*
 * Draws page dots for a pager. The object's Dot draws one 8 dp circle in either the selected
 * colour or the track colour. The top-level function of the same name lays out one dot per page,
 * and because it reads pagerState.currentPage, it recomposes whenever the page changes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The dots under a pager: one per page, the current one highlighted.
 */
object PagerIndicator {
    @Composable
    fun Dot(modifier: Modifier, isSelected: Boolean) {
        // The caller's padding is applied before size, so 4 dp on each side surrounds the 8 dp
        // coloured circle.
        Box(
            modifier = modifier
                .size(8.dp)
                .background(
                    if (isSelected) ColorPalette.indicatorColor else ColorPalette.indicatorTrackColor,
                    CircleShape,
                ),
        )
    }
}

/**
 * A centred row of [PagerIndicator.Dot]s, one for each of the [restaurantsCount] pages of
 * [pagerState].
 */
@Composable
fun PagerIndicator(modifier: Modifier, pagerState: PagerState, restaurantsCount: Int) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        // The count comes from the caller, not from the pager, so the two must agree. A count of 0
        // draws an empty row, and a current page at or past the count highlights no dot.
        repeat(restaurantsCount) { index ->
            PagerIndicator.Dot(Modifier.padding(horizontal = 4.dp), index == pagerState.currentPage)
        }
    }
}
