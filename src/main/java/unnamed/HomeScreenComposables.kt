/*
 * Builds the home screen in Jetpack Compose from HomeViewModel state. HomeScreen collects the UI
 * state, restaurant infos and account flows, registers lifecycle observation, and on first
 * composition tracks the visit and starts loading. It hands the content and top bar to a scaffold
 * whose error banner is driven by uiState. HomeContent renders the restaurant part through another
 * HomeContent overload, then shows a shimmer while loading; otherwise it shows either the sliders
 * or a no-internet fallback, depending on a live connectivity check and uiState.hasInternet. The
 * viewModel's reload reference is passed down so both the fallback and the slider section can
 * retry.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.home.HomeUiState
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import com.lanlevio.myflunch.ui.home.viewmodel.HomeViewModel
import dev.Flunch1.R

@Composable
fun HomeScreen(
    onFidelityCardRequested: () -> Unit,
    onRestaurantCardRequested: (restaurantId: String, restaurantInfos: String) -> Unit,
    onRestaurantRequested: () -> Unit,
    onWebViewRequested: (url: String, isPdf: Boolean) -> Unit,
    viewModel: HomeViewModel = viewModel()
) {
    // collectAsState recomposes the screen on each emission, and uiState drives the loading, error
    // and slider choices further down.
    val uiState: HomeUiState by viewModel.uiState.collectAsState()
    val restaurantInfos by viewModel.restaurantInfosFlow.collectAsState()

    val userAccountState by viewModel.accountStateFlow.collectAsState()

    val topBarState = rememberTopAppBarState()
    ObserveLifecycle(viewModel, LocalLifecycleOwner.current.lifecycle)
    val activity = LocalActivity.current as Activity

    // Keyed on Unit, so visit tracking and the initial load run once when HomeScreen enters
    // composition, not on every recomposition. Tracking is invoked before the load starts.
    LaunchedEffect(Unit) {
        TrackHomePageVisitLambda()()
        HomeDataLoader(viewModel).load()
    }

    val errorLabel: String = uiState.errorLabel
    val errorDisplayed: Boolean = uiState.isErrorDisplayed

    // The banner's visibility and text come from uiState, and dismissing the banner calls
    // viewModel.errorShown.
    ScaffoldComposable(
        content = {
            HomeContent(
                restaurantInfos = restaurantInfos,
                onRestaurantCardRequested = onRestaurantCardRequested,
                userAccountState = userAccountState,
                onRestaurantRequested = onRestaurantRequested,
                uiState = uiState,
                reloadRequest = viewModel::reload,
                onWebViewRequested = onWebViewRequested
            )
        },
        topBar = {
            HomeTopBar(topBarState, onFidelityCardRequested)
        },
        errorDisplayed = errorDisplayed,
        errorLabel = errorLabel,
        onErrorDismissed = viewModel::errorShown
    )

    // Closes the activity when back is pressed on the home screen
    BackHandler { activity.finish() }
}

@Composable
fun HomeContent(
    restaurantInfos: RestaurantInfos?,
    onRestaurantCardRequested: (String, String) -> Unit,
    userAccountState: UserAccount?,
    onRestaurantRequested: () -> Unit,
    uiState: HomeUiState,
    reloadRequest: () -> Unit,
    onWebViewRequested: (url: String, isPdf: Boolean) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().background(ColorPalette.background)) {
        // Receives the distance label from uiState together with the collected infos and account.
        HomeContent(
            modifier = Modifier,
            distanceLabel = uiState.distanceFromFavoriteRestaurant,
            onRestaurantCardRequested = onRestaurantCardRequested,
            infos = restaurantInfos,
            account = userAccountState,
            onRestaurantRequested = onRestaurantRequested
        )

        Spacer(Modifier.height(40.dp))

        // While loading, a shimmer placeholder replaces the lower section, so connectivity is only
        // checked once loading has ended.
        if (uiState.isLoading) {
            ShimmerHomeSection(Modifier, 16f)
        } else {
            // Connectivity is read synchronously during composition. It is re-evaluated only when
            // HomeContent recomposes and is not observed for changes.
            val connectivityManager = LocalContext.current
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            // activeNetwork is null when there is no default network, which makes caps null and
            // isConnected false.
            val caps = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

            // Counts the device as connected only with a Wi-Fi, cellular or USB transport, so a
            // network that has only some other transport, such as Ethernet, yields false.
            val isConnected = caps?.let {
                caps.hasTransport(
                    android.net.NetworkCapabilities.TRANSPORT_WIFI
                ) || caps.hasTransport(
                    android.net.NetworkCapabilities.TRANSPORT_CELLULAR
                ) || caps.hasTransport(
                    android.net.NetworkCapabilities.TRANSPORT_USB
                )
            } ?: false

            // The sliders need both the device check and uiState.hasInternet, and if either is
            // false the retry fallback is shown instead.
            if (isConnected && uiState.hasInternet) {
                SlidersSection(
                    uiState = uiState,
                    onWebViewRequested = onWebViewRequested,
                    reloadRequest = reloadRequest
                )
            } else {
                NoInternetContent(reloadRequest = reloadRequest)
            }
        }

        Spacer(Modifier.height(40.dp))
    }
}

@Composable
fun NoInternetContent(reloadRequest: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.wifi),
            contentDescription = "",
            alignment = Alignment.TopCenter
        )

        Spacer(Modifier.height(40.dp))

        Text(
            text = stringResource(R.string.screen_home_no_internet_label),
            modifier = Modifier,
            color = ColorPalette.secondary,
            textAlign = TextAlign.Center,
            style = AppTypography.openSansBody14
        )

        Spacer(Modifier.height(64.dp))

        // The weight modifier lets this spacer take whatever vertical space the Column leaves,
        // which sets where the refresh button falls.
        Spacer(Modifier.weight(1f))

        // The button reuses the reload callback passed in from the screen, so tapping it triggers
        // the same viewModel reload as elsewhere.
        Button(
            onClick = reloadRequest,
        ) { Text(text = stringResource(R.string.screen_home_refresh_cta)) }

    }
}

@Composable
fun SlidersSection(
    uiState: HomeUiState,
    onWebViewRequested: (url: String, isPdf: Boolean) -> Unit,
    reloadRequest: () -> Unit
) {

    // If both sliders are null or have no slides, the section shows the no-internet retry content
    // even though connectivity passed, and it returns before building the Column.
    if (uiState.nowSlider?.slides.isNullOrEmpty() && uiState.newsSlider?.slides.isNullOrEmpty()) {
        NoInternetContent(reloadRequest)
        return
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The "currently" slider comes first, with its own title, and its slides are shown through
        // ItemList.
        if (!uiState.nowSlider?.slides.isNullOrEmpty()) {
            Text(
                text = stringResource(R.string.screen_home_slider_currently),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = ColorPalette.secondary,
                style = AppTypography.readexHeadline21
            )

            Spacer(Modifier.height(16.dp))

            ItemList(
                modifier = Modifier,
                restaurants = uiState.nowSlider?.slides,
                onItemTap = onWebViewRequested
            )
        }

        // The gap is added only when both sections render, so a single section gets no extra
        // space.
        if (!uiState.nowSlider?.slides.isNullOrEmpty() && !uiState.newsSlider?.slides.isNullOrEmpty()) {
            Spacer(Modifier.height(40.dp))
        }

        // The news slides are passed on together with their title resource, and taps lead to the
        // same web view callback as the first slider.
        if (!uiState.newsSlider?.slides.isNullOrEmpty()) {
            NewsSection(
                slides = uiState.newsSlider?.slides,
                titleId = R.string.screen_home_slider_news_title,
                onWebViewRequested = onWebViewRequested
            )
        }
    }
}
