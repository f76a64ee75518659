/*
 * Draws a centered row for a pager: a previous arrow, one dot per page with the current page's dot
 * marked, and a next arrow. Weighted spacers of equal weight at both ends center the controls.
 * Clicks go to PreviousPageAction and NextPageAction, which receive the analytics tracker, the
 * coroutine scope and the pager state; the next action also gets the page count and the final-page
 * callback. ArrowNavigationButton draws each arrow as a 48 dp circular clickable surface holding a
 * tinted icon.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R
import kotlinx.coroutines.CoroutineScope

@Composable
public fun PagerNavigation(
    modifier: Modifier,
    pageCount: Int,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    onFinalPageActionRequested: () -> Unit,
) {
    // Reading it fails if no tracker is provided.
    val analyticsTracker = LocalAnalyticsTracker.current
    Row(
        modifier.fillMaxWidth(),
        Arrangement.Start,
        Alignment.Top,
    ) {
        Spacer(Modifier.weight(1f, true))
        // On the first page the previous arrow uses the disabled colors, yet it stays clickable,
        // because the button always receives leftAction.
        val arrowBackgroundColor = if (pagerState.currentPage == 0) ColorPalette.disabledArrowBackground else ColorPalette.arrowBackground
        val arrowForegroundColor = if (pagerState.currentPage == 0) ColorPalette.disabledArrowContent else ColorPalette.arrowContent
        // remember keeps the same action object until the tracker, the scope or the pager state
        // changes, so the button is not handed a new lambda on every recomposition.
        val leftAction = remember(analyticsTracker, coroutineScope, pagerState) {
            PreviousPageAction(analyticsTracker, coroutineScope, pagerState)
        }
        ArrowNavigationButton(arrowBackgroundColor, arrowForegroundColor, R.drawable.ic_24arrow_left, leftAction)
        Spacer(Modifier.width(24.dp))
        // Dots are indexed 0 to pageCount - 1, so a pageCount of 0 draws no dots.
        repeat(pageCount) { index ->
            PagerIndicator.Dot(Modifier.align(Alignment.CenterVertically).padding(horizontal = 8.dp), index == pagerState.currentPage)
        }
        Spacer(Modifier.width(24.dp))
        // The next arrow always uses the enabled colors, even on the last page.
        ArrowNavigationButton(
            ColorPalette.arrowBackground,
            ColorPalette.arrowContent,
            R.drawable.ic_24arrow_right,
            remember(analyticsTracker, pageCount, onFinalPageActionRequested, pagerState, coroutineScope) {
                NextPageAction(analyticsTracker, pageCount, onFinalPageActionRequested, pagerState, coroutineScope)
            },
        )
        Spacer(Modifier.weight(1f, true))
    }
}

@Composable
public fun ArrowNavigationButton(
    backgroundColor: Color,
    contentColor: Color,
    iconRes: Int,
    clickableAction: () -> Unit,
) {
    val shape = CircleShape
    // The wrapper is recreated only when clickableAction changes.
    val onClickHandler = remember(clickableAction) {
        { clickableAction() }
    }
    Surface(
        Modifier.width(48.dp).height(48.dp).clip(shape).clickable(onClick = onClickHandler),
        shape = shape,
        color = backgroundColor,
    ) {
        // With a null content description, the icon is not announced on its own.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = contentColor,
        )
    }
}
