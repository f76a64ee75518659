/*
 * Builds the onboarding flow as Compose UI. OnboardingScreen collects the page list and connection
 * flag from the view model, sizes a pager state from that list, and reports each displayed page to
 * the analytics tracker. OnboardingPager stacks the horizontal pager above the navigation
 * controls. OnboardingPage draws one page as an image over scrollable text. The final-page
 * callback marks onboarding as seen before routing, and the back button finishes the activity.
 */
package unnamed

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.request.ImageRequest
import com.lanlevio.myflunch.model.onboarding.OnboardingItem
import androidx.compose.foundation.layout.Spacer
import coil.compose.AsyncImage
import com.lanlevio.myflunch.ui.onboarding.viewmodel.OnboardingViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The pager state's page count must not exceed pages.size, because each pager page indexes
 * straight into the list.
 */
@Composable
fun OnboardingPager(pagerState: PagerState, coroutineScope: CoroutineScope, pages: List<OnboardingItem>, onFinalPageActionRequested: () -> Unit) {
    AppTheme(false, false) {
        Column(modifier = Modifier.fillMaxSize().background(ColorPalette.background, RectangleShape)) {
            // weight(1f) gives the pager all height left after the navigation row's own size.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                OnboardingPage(pages[page])
            }
            // The navigation row gets the page count, the pager state and the scope, and the
            // final-page callback is passed through unchanged.
            PagerNavigation(Modifier.padding(vertical = 24.dp), pages.size, pagerState, coroutineScope, onFinalPageActionRequested)
        }
    }
}

@Composable
fun OnboardingPage(pageInfo: OnboardingItem) {
    val previewContext = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.background, RectangleShape),
    ) {
        Spacer(Modifier.height(16.dp))
        // Height 0.dp lets the weight decide it: after the 16dp spacer, the image takes 0.5125 of
        // the rest and the text 0.4875, so a 1000px remainder gives about 512px and 488px;
        // aspectRatio(1f) then makes the width equal that height.
        AsyncImage(
            ImageRequest.Builder(previewContext).data(
                (pageInfo.imageUrl())
            ).build(),
            "",
            modifier = Modifier
                .height(0.dp)
                .weight(0.5125f)
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                .aspectRatio(1f)
                .clip(ShapeTokens.pageImage)
                .background(ColorPalette.imageBackground, RectangleShape)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Crop
        )
        // The text part scrolls, so a long description stays inside its share instead of pushing
        // into the image.
        Column(
            modifier = Modifier
                .weight(0.4875f)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                pageInfo.title(),
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
                color = ColorPalette.text,
                maxLines = 2,
                style = AppTypography.readexHeadline21
            )

            Text(
                pageInfo.description(),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = ColorPalette.text,
                style = AppTypography.openSansParagraph15
            )
        }
    }
}

@Composable
fun OnboardingScreen(
    onLoginRequested: () -> Unit,
    onHomeRequested: () -> Unit,
    model: OnboardingViewModel = hiltViewModel()
) {
    val uiStateHolder = model.uiState.collectAsState()
    val serviceContext = LocalAnalyticsTracker.current
    // The cast throws if no activity is provided.
    val activity = (LocalActivity.current as Activity)
    val pages = uiStateHolder.value.pages

    // Back leaves the app from any page rather than moving to the previous page.
    BackHandler {
        activity.finish()
    }

    val pagerState = rememberPagerState(pageCount = {
        pages.size
    })

    val coroutineScope = rememberCoroutineScope()
    val currentPage = pagerState.currentPage
    // Restarted every time the displayed page changes
    LaunchedEffect(currentPage) {
        // currentPage is zero-based, so page 0 is reported as "Onboarding-Page1".
        serviceContext.trackScreen("Onboarding-Page${pagerState.currentPage + 1}")
    }

    OnboardingPager(pagerState = pagerState, coroutineScope = coroutineScope, pages = pages, onFinalPageActionRequested = fun() {
        // The last page is not shown again: a connected user goes home, any other one to login.
        model.setOnboardingSeen()
        // The flag is read when the action fires, not when the screen was composed.
        if (uiStateHolder.value.isUserConnected) onHomeRequested() else onLoginRequested()
    })
}
