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
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.model.onboarding.OnboardingItem
import com.lanlevio.myflunch.ui.onboarding.viewmodel.OnboardingViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun OnboardingPager(pagerState: PagerState, coroutineScope: CoroutineScope, pages: List<OnboardingItem>, onFinalPageActionRequested: () -> Unit) {
    AppTheme(false, false) {
        H71(pagerState, pages, coroutineScope, onFinalPageActionRequested).invoke(currentComposer, 0)
    }
}

@Composable
fun OnboardingPage(pageInfo: OnboardingItem) {
    val previewContext = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorValue.background, RectangleShape),
    ) {
        SpacerComposable(Modifier.height(16.dp))
        // The two weights add up to 1, so the image and text areas share all height left after the
        // spacer. For example, 784dp left gives the image slot about 402dp and the text about
        // 382dp.
        RemoteImage(
            ImageFetcherKt.buildRequest(
                previewContext,
                (pageInfo.imageUrl())
            ),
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
        // This column's height is fixed by its weight, so a long description scrolls here instead
        // of squeezing the image.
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
                style = AppTypography.title
            )

            Text(
                pageInfo.description(),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = ColorPalette.text,
                style = AppTypography.body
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
    // Reading the value here recomposes the screen on each new state, picking up a changed pages
    // list.
    val uiStateHolder = model.uiState.collectAsState()
    val serviceContext = ViewModelBinder.serviceProvider.current
    // Requires an activity in scope; the cast throws otherwise.
    val activity = (LocalActivity.current as Activity)
    val pages = uiStateHolder.value.pages

    // Back presses are intercepted for as long as this screen is composed.
    BackHandler {
        PJ(activity, 2).invoke()
    }

    // The page count is given as a lambda, which the pager calls whenever it needs the count, so
    // it follows the current pages list.
    val pagerState = rememberPagerState(pageCount = {
        QJ(pages, 1).invoke() as Int
    })

    val coroutineScope = rememberCoroutineScope()
    val currentPage = pagerState.currentPage
    // Restarted every time the displayed page changes
    LaunchedEffect(currentPage, O71(serviceContext, pagerState, null) as suspend CoroutineScope.() -> Unit)

    // The callback is rebuilt on each recomposition and captures the current model, both callbacks
    // and the state holder.
    OnboardingPager(pagerState = pagerState, coroutineScope = coroutineScope, pages = pages, onFinalPageActionRequested = fun() {
        M71(model, onHomeRequested, onLoginRequested, uiStateHolder).invoke()
    })
}
