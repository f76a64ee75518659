/*
 * Advances a pager by one animated page, or hands control to the caller once no further page
 * exists.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The pager's right arrow: scrolls to the next page, and on the last one (or with no pages) runs
 * [onFinalPageActionRequested].
 */
class NextPageAction(
    private val tracker: AnalyticsTracker,
    private val pageCount: Int,
    private val onFinalPageActionRequested: () -> Unit,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        val page = pagerState.currentPage
        // With pageCount 3, pages 0 and 1 scroll on and page 2 runs the final action. With
        // pageCount 0 the limit is -1, so page 0 also runs the final action.
        if (page < pageCount - 1) {
            // The scroll runs in the caller's scope, so invoke returns before the animation ends.
            coroutineScope.launch { pagerState.animateScrollToPage(page + 1) }
        } else {
            onFinalPageActionRequested()
        }
    }
}
