/*
 * A click handler that reads the pager's current page synchronously and launches the scroll
 * animation in the given scope, so the tap itself never suspends.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The pager's left arrow: scrolls to the previous page; on the first page it does nothing.
 */
class PreviousPageAction(
    private val tracker: AnalyticsTracker,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
) : () -> Unit {
    override fun invoke() {
        // The page is read once, before launching, so the target is fixed at tap time: a tap on
        // page 3 always scrolls to page 2.
        val page = pagerState.currentPage
        if (page > 0) {
            coroutineScope.launch { pagerState.animateScrollToPage(page - 1) }
        }
    }
}
