/*
 * Lays the slides out in a horizontal pager that shows 16 dp of each neighbouring page and keeps 8
 * dp between pages.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.slide.SlideContent

/**
 * One page per slide of [restaurants], each drawn by [SlidePagerContent]; a tap on a slide with a
 * link calls [onItemTap] with it.
 */
@Composable
fun RestaurantPager(
    pagerState: PagerState,
    restaurants: List<SlideContent>,
    context: Context,
    onItemTap: (String, Boolean) -> Unit,
) {
    // The pager takes its page count from pagerState, so that state must be created with a count
    // that matches restaurants.
    val content = SlidePagerContent(restaurants, context, onItemTap)
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        pageSpacing = 8.dp,
    ) { page ->
        content.Page(page)
    }
}
