/*
 * Renders the loyalty screen. FidelityScreen collects the view model's uiState and hands every
 * field and callback to FidelityContent. FidelityContent puts FidelityHeader above a body chosen
 * by the selected tab: for rewards, this is sections grouped by points level, shimmer placeholders
 * or an offline notice; for coupons, it is the coupon cards with their matched images. Everything
 * sits in one scrolling column under a pull-to-refresh indicator. Tab taps flow back through
 * onSelectedTabRequested, and each newly shown tab is logged once as a screen view.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanlevio.myflunch.model.fidelity.FidelityTab
import com.lanlevio.myflunch.model.fidelity.coupons.CouponImage
import com.lanlevio.myflunch.model.fidelity.entities.Coupon
import com.lanlevio.myflunch.model.fidelity.rewards.data.Reward
import com.lanlevio.myflunch.ui.fidelity.viewmodel.FidelityViewModel

/**
 * Apart from the remembered scroll and pull-refresh states, this holds no state: every value
 * arrives as a parameter and every action leaves through a callback, so the caller decides what
 * each tap does.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FidelityContent(
    points: Long,
    expirationDate: String,
    fidelityCardNumber: String,
    formattedFidelityCardNumber: String,
    shouldDisplayNoInternetInfo: Boolean,
    selectedTab: FidelityTab,
    onSelectedTabRequested: ((FidelityTab) -> Unit),
    rewards: List<Reward>,
    onRewardItemDetailRequested: ((String?) -> Unit),
    onRefreshFidelityRequested: (() -> Unit),
    coupons: List<Coupon>,
    onCouponItemDetailRequested: ((Long) -> Unit),
    onCouponQrRequested: ((Long) -> Unit),
    onFidelityCardRequested: (() -> Unit),
    isManualReloading: Boolean,
    onReloadRequested: (() -> Unit),
    isShimmeringForced: Boolean,
    couponImages: List<CouponImage>
) {
    // The tracker comes from a composition local, so the screen events below go to whichever
    // tracker the surrounding provider supplies.
    val analytics = LocalAnalyticsTracker.current
    // The same isManualReloading flag drives the pull gesture state and the indicator below, so
    // the spinner shows exactly while the view model reports a manual reload.
    val pullRefreshState = rememberPullRefreshState(isManualReloading, onReloadRequested)
    val context = LocalContext.current

    Box {
        // pullRefresh sits outside verticalScroll so it receives the scroll's leftover drag at the
        // top of the content and can start a refresh.
        Column(
            modifier = Modifier
                .background(ColorPalette.screenBackground)
                .fillMaxSize()
                .pullRefresh(pullRefreshState)
                .verticalScroll(rememberScrollState())
        ) {
            // The header receives coupons.size as the coupon count, even while the Rewards tab is
            // shown.
            FidelityHeader(
                points, expirationDate, fidelityCardNumber, formattedFidelityCardNumber,
                shouldDisplayNoInternetInfo, selectedTab, coupons.size,
                onSelectedTabRequested, onFidelityCardRequested
            )

            // Keyed on selectedTab, so one event is sent per tab change, not on every
            // recomposition.
            LaunchedEffect(selectedTab) {
                when (selectedTab) {
                    FidelityTab.Coupons -> analytics.trackScreen("Fidelite-Tab_Coupons")
                    FidelityTab.Rewards -> analytics.trackScreen("Fidelite-Tab_Recompenses")
                }
            }

            // Any tab other than Rewards falls through to the coupons branch.
            if (selectedTab == FidelityTab.Rewards) {
                // The offline notice takes priority over both real rewards and shimmer
                // placeholders.
                if (shouldDisplayNoInternetInfo) {
                    // The notice replaces the whole rewards body, so neither sections nor
                    // placeholders are drawn. Its retry goes to onRefreshFidelityRequested rather
                    // than onReloadRequested.
                    NoInternetContent(onRefreshFidelityRequested)
                } else if (rewards.isNotEmpty() && !isShimmeringForced) {
                    // Sections come out in ascending point order, each holding every reward with
                    // that cost; for example, rewards costing 100, 50 and 100 give {50: [a], 100:
                    // [b, c]}.
                    val groupedRewards = rewards.groupBy { it.points }.toSortedMap()
                    // Each pass draws one section. Its detail callback maps the tapped reward to
                    // its code, so a null reward reaches onRewardItemDetailRequested as null.
                    for ((rewardPoints, pointRewards) in groupedRewards) {
                        // Rendering stops at the first points level that is not a known level.
                        if (rewardPoints !in rewardPointsLevels) return
                        // Every section, including the first one under the header, starts with a
                        // 32dp gap.
                        Spacer(Modifier.height(32.dp))
                        // The section is unlocked once points reach its level, and the last number
                        // is what is still missing; with 320 points, a 500 level gets false and
                        // 180, while a 300 level gets true and -20.
                        RewardSection(
                            rewardPoints!!,
                            points >= rewardPoints,
                            pointRewards,
                            Modifier,
                            rewardPoints - points,
                            { onRewardItemDetailRequested(it?.code) }
                        )
                    }
                } else {
                    // Placeholder rows are drawn one per known level, both while rewards are empty
                    // and while shimmering is forced.
                    Spacer(Modifier.height(32.dp))
                    // Placeholders are inset 16dp from the start and separated by 48dp gaps; with
                    // three known levels, three shimmer rows are drawn.
                    Column(modifier = Modifier.padding(start = 16.dp)) {
                        rewardPointsLevels.forEach {
                            RewardItemShimmer()
                            Spacer(Modifier.height(48.dp))
                        }
                    }
                }
            } else {
                // The coupons tab does not check shouldDisplayNoInternetInfo.
                if (coupons.isEmpty()) {
                    // An empty list shows only the empty-state block, framed by 32dp gaps above
                    // and below.
                    Spacer(Modifier.height(32.dp))
                    EmptyCouponsContent(Modifier.fillMaxSize().padding(horizontal = 16.dp))
                    Spacer(Modifier.height(32.dp))
                } else {
                    // Cards follow the list order. Each card's two callbacks capture its own
                    // couponId, so a QR tap and a detail tap both report the coupon they belong
                    // to.
                    for (coupon in coupons) {
                        Spacer(Modifier.height(32.dp))
                        // If several images share an ID, the first one wins. If none matches,
                        // CouponCard gets a null image.
                        val image = couponImages.firstOrNull {
                            it.couponId == coupon.couponId // Find image matching coupon ID
                        }
                        // Arguments are positional: the modifier, the matched image result or
                        // null, then the title, expiration date and coupon number, then the QR
                        // action and the detail action.
                        CouponCard(
                            Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                            image?.imageResult,
                            coupon.title(),
                            coupon.expirationDate(),
                            coupon.couponNumber,
                            { onCouponQrRequested(coupon.couponId) },
                            { onCouponItemDetailRequested(coupon.couponId) }
                        )
                    }
                    // A 64dp gap after the last card leaves room at the end of the scroll.
                    Spacer(Modifier.height(64.dp))
                }
            }
        }

        // It is declared after the Column inside the Box, so it is drawn over the content.
        PullRefreshIndicator(
            refreshing = isManualReloading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = ColorPalette.primary
        )
    }
}

/**
 * The model defaults to viewModel(), so callers can pass their own instance, while the default one
 * is kept by the nearest ViewModelStoreOwner across recompositions.
 */
@Composable
fun FidelityScreen(
    onRewardItemDetailRequested: ((String?) -> Unit),
    onCouponItemDetailRequested: ((Long) -> Unit),
    onCouponQrRequested: ((Long) -> Unit),
    onFidelityCardRequested: (() -> Unit),
    model: FidelityViewModel = viewModel()
) {
    // collectAsState recomposes on each new uiState. Every field below is read from that one
    // value, so they always match each other.
    val uiState by model.uiState.collectAsState()
    // The model and the current owner's lifecycle are handed to ObserveLifecycle.
    ObserveLifecycle(model, LocalLifecycleOwner.current.lifecycle)

    // A pull gesture calls manualRefreshFidelity, while the offline notice retries through
    // refreshFidelity.
    FidelityContent(
        points = uiState.points,
        expirationDate = uiState.expirationDate,
        fidelityCardNumber = uiState.fidelityCardNumber,
        formattedFidelityCardNumber = uiState.formattedFidelityCardNumber,
        shouldDisplayNoInternetInfo = uiState.shouldDisplayNoInternetInfo,
        selectedTab = uiState.currentTab,
        onSelectedTabRequested = model::selectTab,
        rewards = uiState.rewards,
        onRewardItemDetailRequested = onRewardItemDetailRequested,
        onRefreshFidelityRequested = { model.refreshFidelity() },
        coupons = uiState.coupons,
        onCouponItemDetailRequested = onCouponItemDetailRequested,
        onCouponQrRequested = onCouponQrRequested,
        onFidelityCardRequested = onFidelityCardRequested,
        isManualReloading = uiState.isManualReloading,
        onReloadRequested = model::manualRefreshFidelity,
        isShimmeringForced = uiState.isShimmeringForced,
        couponImages = uiState.couponImages
    )
}
