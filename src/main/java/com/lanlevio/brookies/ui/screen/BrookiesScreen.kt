/*
 * Shows a screen driven by the state flow of `BrookiesViewModel`. It draws a header image, then
 * the main, details or description content depending on `pageState`. Clicks and toggles go back to
 * the view model, whose new state recomposes the screen. The top-bar arrow and the system back
 * both go through one handler, which either moves to another page or finishes the activity. When
 * `showDetail` is true the screen jumps to the details page, and backing out of it closes the
 * activity instead of returning to the main page.
 */
package com.lanlevio.brookies.ui.screen

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.lanlevio.brookies.R
import com.lanlevio.brookies.ui.design_system.BrookiesButton
import com.lanlevio.brookies.ui.design_system.BrookiesTopBar
import com.lanlevio.brookies.util.ShimmerHelper
import com.lanlevio.brookies.util.extension.addIf

@Composable
internal fun BrookiesMainScreen(
    modifier: Modifier = Modifier,
    viewModel: BrookiesViewModel = viewModel(),
    showDetail: Boolean = false
) {
    val uiState by viewModel.uiState.collectAsState()
    // The hosting context must be a `ComponentActivity`; the cast throws otherwise.
    val activity = (LocalContext.current as ComponentActivity)
    val scrollState = rememberScrollState()

    // Keyed on the flag, so the effect reruns when it changes. Resetting it to false after
    // `finish()` lets a later request set it to true and trigger the effect again.
    LaunchedEffect(uiState.isCloseRequested) {
        if (uiState.isCloseRequested) {
            activity.finish()
            viewModel.updateIsCloseRequested(false)
        }
    }

    // Runs when `showDetail` changes, so the view model is moved to the details page once on entry
    // rather than on every recomposition.
    LaunchedEffect(showDetail) {
        if (showDetail) {
            viewModel.updatePageState(BrookiesPageState.detailsPage)
        }
    }

    // Each page switch resets the shared scroll position to the top by scrolling by minus the
    // current offset; for example, an offset of 540 gives `scrollBy(-540f)`.
    LaunchedEffect(uiState.pageState) {
        val toZero = -scrollState.value.toFloat()
        scrollState.scrollBy(toZero)
    }

    // Closes the activity when the screen was opened directly on the details page
    val finishIfDetailShown = {
        if (showDetail) {
            activity.finish()
        }
        showDetail
    }

    // The `when` has no main-page branch, so on the main page this handler changes nothing and the
    // back press is still consumed by `BackHandler`.
    val onBackPageState: () -> Unit = {
        when (uiState.pageState) {
            BrookiesPageState.detailsPage -> {
                // `finishIfDetailShown` returns `showDetail`, so when the screen was opened on
                // details it finishes the activity and leaves the page state unchanged.
                if (!finishIfDetailShown()) {
                    viewModel.updatePageState(BrookiesPageState.mainPage)
                }
            }

            BrookiesPageState.descriptionPage -> {
                // With no current link the description was reached from details, so back returns
                // there. Otherwise it behaves like back from details.
                if (uiState.currentLink == null) {
                    viewModel.updatePageState(BrookiesPageState.detailsPage)
                } else if (!finishIfDetailShown()) {
                    viewModel.updatePageState(BrookiesPageState.mainPage)
                }
            }
        }
    }

    Scaffold(
        contentWindowInsets = WindowInsets.systemBars,
        topBar = {
            if (!uiState.isTopBarHidden && !uiState.toolbarTitle.isNullOrEmpty()) {
                // The bar is drawn only when it is not hidden and has a non-empty title. It gets a
                // back action only away from the main page, so the main page shows no arrow.
                BrookiesTopBar(
                    title = uiState.toolbarTitle,
                    backAction = if (uiState.pageState != BrookiesPageState.mainPage) {
                        { onBackPageState() }
                    } else null,
                    backgroundColor = uiState.topBarBackgroundColor,
                    contentColor = uiState.topBarTextColor,
                    fontFamily = uiState.font
                )
            }
        },
    ) { innerPadding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(uiState.mainBackgroundColor, RectangleShape)
                .padding(innerPadding)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Set by the image callbacks below; while true, the image area gets a shimmer brush as
            // its background.
            var isLoading by remember { mutableStateOf(false) }

            // `remember` has no keys, so the placeholder is built once from the first
            // `headerBanner` and later changes to the banner are not picked up.
            val headerPainter = remember {
                uiState.headerBanner?.toBitmap()?.let { BitmapPainter(it.asImageBitmap()) }
            }

            // Loads `imageUrl` when present and falls back to `headerBanner`; on failure the
            // bundled drawable is shown. The aspect ratio fixes the height at width divided by
            // about 2.31, so a 360 dp width gives about 156 dp.
            AsyncImage(
                model = uiState.imageUrl ?: uiState.headerBanner,
                contentDescription = uiState.altImage,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.3076923076923075f)
                    .addIf(isLoading) {
                        background(ShimmerHelper.makeBrush())
                    },
                placeholder = headerPainter,
                error = painterResource(R.drawable.img_brookies),
                onLoading = { isLoading = true },
                onSuccess = { isLoading = false },
                onError = { isLoading = false },
                contentScale = ContentScale.Crop
            )
            when (uiState.pageState) {
                BrookiesPageState.mainPage -> {
                    BrookiesMainContent(
                        state = uiState,
                        onClickLink = viewModel::onClickLink,
                        onClickButton = viewModel::onClickButton
                    )
                }

                BrookiesPageState.detailsPage -> {
                    // Privacy policy link, shown on the details page when enabled
                    val link = if (uiState.isPolicyOnDetailsPage) {
                        // Picks the first link whose lowercased title contains "politique". It
                        // stays null when the option is off, when there is no data or when no
                        // title matches.
                        uiState.brookiesData?.links()
                            ?.firstOrNull { it.title?.lowercase()?.contains("politique") == true }
                    } else null
                    BrookiesDetailsContent(
                        uiState = uiState, onClickCategory = viewModel::onClickLink,
                        onClickButton = viewModel::onClickButton,
                        onCheckedChange = viewModel::onCheckedChange,
                        link = link,
                        onLinkClick = viewModel::onClickLink
                    )
                    // Holds the validate button in an elevated surface aligned to the bottom. Its
                    // click goes to the same `onClickButton` handler that is passed to the details
                    // content.
                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        Surface(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth(),
                            color = uiState.mainBackgroundColor,
                            shadowElevation = 12.dp
                        ) {
                            BrookiesButton(
                                modifier = Modifier.padding(
                                    start = 16.dp,
                                    top = 16.dp,
                                    end = 16.dp,
                                    bottom = 32.dp
                                ),
                                text = stringResource(R.string.brookies_detail_validate),
                                height = uiState.buttonHeight,
                                font = uiState.buttonFont,
                                cornerRadius = uiState.buttonCornerRadius,
                                capitalized = uiState.buttonCapitalize,
                                backgroundColor = uiState.buttonBackgroundColor,
                                textColor = uiState.buttonTextColor,
                                onClick = { viewModel.onClickButton() }
                            )
                        }
                    }
                }

                BrookiesPageState.descriptionPage -> {
                    BrookiesDescriptionContent(
                        uiState = uiState,
                        onCheckedChange = viewModel::onCheckedChange
                    )
                }

                else -> Unit
            }
        }
    }

    // Routes the system back press through the same logic as the top-bar arrow.
    BackHandler {
        onBackPageState()
    }
}
