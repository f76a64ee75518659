/*
 * Draws the top of the loyalty screen. A cropped header picture is overlapped by two side-by-side
 * cards: the card number, which opens the card when tapped, and the points with their expiry.
 * Below them come a step progress bar, a sentence about the points still needed, and a two-tab
 * selector. FidelityHeader chains all of these top to bottom in one ConstraintLayout and derives
 * the next target from fidelitySteps to pick the sentence and its bold part. ExpirationDate
 * shrinks its texts through layout feedback until they fit, and PointsProgressBar turns
 * fidelitySteps into weighted connectors and indicators.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lanlevio.myflunch.model.fidelity.FidelityTab
import dev.Flunch1.R

/**
 * couponsCount only changes the second tab's label; the header never sees the coupons themselves.
 * Tab taps log an analytics event and then call onSelectedTabRequested, while the displayed
 * selection still follows selectedTab from the caller.
 */
@Composable
fun FidelityHeader(
    points: Long,
    expirationDate: String,
    fidelityCardNumber: String,
    formattedFidelityCardNumber: String,
    isOffline: Boolean,
    selectedTab: FidelityTab,
    couponsCount: Int,
    onSelectedTabRequested: (FidelityTab) -> Unit,
    onFidelityCardRequested: () -> Unit,
) {
    val analyticsTracker = LocalAnalyticsTracker.current

    // Only vertical links are made below, each child hanging from the bottom of the previous one:
    // image, cards, progress bar, sentence, then tabs. Widths come from each child's own padding
    // and fill modifiers.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.background),
    ) {
        val (headerImage, cards, progressBar, progressText, tabs) = createRefs()

        // aspectRatio(1.8f) keeps the height at the width divided by 1.8, so a 360dp-wide picture
        // is 200dp tall. Crop fills that box and cuts off whatever overflows.
        Image(
            painter = painterResource(R.drawable.img_fid),
            contentDescription = stringResource(R.string.screen_fidelity_header_image_accessibility_description),
            modifier = Modifier
                .aspectRatio(1.8f)
                .constrainAs(headerImage) {
                    top.linkTo(parent.top)
                }
                .fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )

        // BoxWithConstraints exposes maxWidth, the width left after the 16dp side padding, which
        // the two cards split between them.
        BoxWithConstraints(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .constrainAs(cards) {
                    // The negative margin pulls the cards 24dp up so they overlap the bottom of
                    // the header image.
                    top.linkTo(headerImage.bottom, margin = (-24).dp)
                },
        ) {
            // Each card is (maxWidth - 16dp) / 2 wide, which leaves a 16dp gap between them; a
            // maxWidth of 328dp gives two 156dp cards. The shadow is drawn before the clip in the
            // modifier chain, so the clip does not cut it off. A null indication means a tap shows
            // no ripple.
            Surface(
                modifier = Modifier
                    .width((maxWidth - 16.dp) / 2)
                    .aspectRatio(0.8764045f)
                    .align(Alignment.TopStart)
                    .boxShadow(
                        color = Color.Black.copy(alpha = 0.14f),
                        blurRadius = 4.dp,
                        spreadRadius = 1.dp,
                        shape = FidelityCardShape,
                        offset = DpOffset(0.dp, 2.dp),
                    )
                    .clip(FidelityCardShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onFidelityCardRequested,
                    ),
                color = ColorPalette.background,
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // The semantics override makes a screen reader announce the raw
                    // fidelityCardNumber, while sighted users see the formatted one.
                    Text(
                        text = formattedFidelityCardNumber,
                        modifier = Modifier.semantics { contentDescription = fidelityCardNumber },
                    )
                }
            }

            // It uses the same width and aspect ratio as the card on the left, so both halves have
            // equal size; it is pinned to the top end.
            ExpirationDate(
                points = points,
                expirationDate = expirationDate,
                modifier = Modifier
                    .width((maxWidth - 16.dp) / 2)
                    .aspectRatio(0.8764045f)
                    .align(Alignment.TopEnd),
            )
        }

        // The bar hangs 48dp below the cards, which keeps it clear of the overlap with the
        // picture.
        PointsProgressBar(
            points = points,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .constrainAs(progressBar) {
                    top.linkTo(cards.bottom, margin = 48.dp)
                }
                .fillMaxWidth(),
        )

        // likes keeps fidelitySteps in declared order, and only sortedList is sorted. As a result,
        // likes.last() below is the last declared step, which is the highest only if the steps are
        // declared in ascending order.
        val likes = fidelitySteps
        // sortedArray returns a sorted copy, so fidelitySteps itself keeps its order for the
        // progress bar.
        val sortedList = likes.sortedArray()
        // The next target is the smallest step strictly above the points, else the highest step.
        // Steps 100, 250, 500 with 180 points give 250. An empty fidelitySteps makes last() throw.
        val nextStarPoints = sortedList.firstOrNull { it > points } ?: sortedList.last()

        // This is negative when the points exceed the highest step. With steps up to 500 and 620
        // points it is -120.
        val pointsRemaining = nextStarPoints - points
        // -1 when every step has been reached
        val pluralsResourceId = if (
            nextStarPoints == likes.last() &&
            pointsRemaining == 0L
        ) {
            -1L
        } else {
            // Since the next target is strictly above the points unless all steps are passed, a
            // remainder of 0 only happens when points equal the highest step. Otherwise the
            // difference passes through unchanged: 180 points against 250 gives 70.
            pointsRemaining
        }

        // Each of these two vals is assigned exactly once in each branch below.
        val highlightTextToTransform: String
        val pointsProgressAccessibilityDescriptionText: String
        // Any negative value selects the full-steps sentence, whether it is the -1 marker or
        // points past the last step.
        if (pluralsResourceId >= 0L) {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument shown in the text.
            highlightTextToTransform = pluralStringResource(
                R.plurals.screen_fidelity_points_label,
                pluralsResourceId.toInt(),
                pluralsResourceId,
            )
            // The remaining-points label is embedded in the progress sentence, so the bold range
            // can be found in it afterwards.
            pointsProgressAccessibilityDescriptionText = stringResource(
                R.string.screen_fidelity_points_progress_description_label,
                highlightTextToTransform,
            )
        } else {
            // Here the label shows the total points rather than a remaining amount.
            highlightTextToTransform = pluralStringResource(
                R.plurals.screen_fidelity_points_label,
                points.toInt(),
                points,
            )
            // The full-steps sentence wraps the total-points label in place of a remaining amount.
            pointsProgressAccessibilityDescriptionText = stringResource(
                R.string.screen_fidelity_full_steps_points_progress_description_label,
                highlightTextToTransform,
            )
        }

        // The bold span covers the first occurrence of the label inside the sentence. This relies
        // on the description string embedding the formatted label unchanged.
        val highlightStart = pointsProgressAccessibilityDescriptionText.indexOf(highlightTextToTransform)
        // The span starts at highlightStart and spans the label's length; a 9-character label
        // found at index 12 makes characters 12 to 20 bold, with 21 as the exclusive end.
        val pointsProgressAccessibilityDescription = AnnotatedString(
            text = pointsProgressAccessibilityDescriptionText,
            spanStyles = listOf(
                AnnotatedString.Range(
                    SpanStyle(
                        fontWeight = FontWeight.Bold,
                    ),
                    highlightStart,
                    highlightStart + highlightTextToTransform.length,
                ),
            ),
        )

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .constrainAs(progressText) {
                    top.linkTo(progressBar.bottom, margin = 16.dp)
                },
        ) {
            // The annotated sentence is what users see on screen, bold count included, not just an
            // accessibility label.
            Text(
                text = pointsProgressAccessibilityDescription,
                color = ColorPalette.onBackground,
                style = AppTypography.openSansBody14,
            )

            // The offline note is added 16dp below the sentence, at 12sp, only while offline.
            if (isOffline) {
                Text(
                    text = stringResource(R.string.screen_fidelity_offline_progress_description_label),
                    modifier = Modifier
                        .padding(
                            top = 16.dp,
                        ),
                    color = ColorPalette.onBackground,
                    fontSize = 12.sp,
                    style = AppTypography.openSansBody14,
                )
            }
        }

        // Each label is read once and used both as the tab text and as the last analytics field.
        val fidelityTabCtaLabel = stringResource(R.string.screen_fidelity_fidelity_tab_cta_label)

        // The count suffix appears only when there is at least one coupon.
        val couponTabCtaLabel = stringResource(R.string.screen_fidelity_coupons_tab_cta_label) +
            if (couponsCount > 0) {
                " ($couponsCount)"
            } else {
                ""
            }

        // Each tab callback receives a Boolean and acts only when it is true, so a false report
        // neither logs an event nor changes the tab.
        TabSelector(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .constrainAs(tabs) {
                    top.linkTo(progressText.bottom, margin = 32.dp)
                },
            firstTabLabel = fidelityTabCtaLabel,
            secondTabLabel = couponTabCtaLabel,
            isFirstTabSelected = selectedTab == FidelityTab.Rewards,
            isSecondTabSelected = selectedTab == FidelityTab.Coupons,
            onSecondTabSelected = { isSelected: Boolean ->
                if (isSelected) {
                    // Both tabs send the same event fields except the last one. That last field is
                    // the localized tab label, so it varies with the device language.
                    analyticsTracker.trackEvent(
                        "navigation_fidelite",
                        "fidélité",
                        "navigation",
                        "fidelite",
                        "interaction-tab",
                        couponTabCtaLabel,
                    )
                    // The event is logged before the tab change is requested, so it is sent even
                    // if the caller ignores the request.
                    onSelectedTabRequested(
                        FidelityTab.Coupons
                    )
                }
            },
            onFirstTabSelected = { isSelected: Boolean ->
                if (isSelected) {
                    analyticsTracker.trackEvent(
                        "navigation_fidelite",
                        "fidélité",
                        "navigation",
                        "fidelite",
                        "interaction-tab",
                        fidelityTabCtaLabel,
                    )
                    onSelectedTabRequested(
                        FidelityTab.Rewards
                    )
                }
            },
        )
    }
}

/**
 * Shows the points number with its icon and, for positive points only, an expiry label and date in
 * a rounded box in the primary colour. Sizes live in state so the layout callbacks can shrink
 * them.
 */
@Composable
fun ExpirationDate(
    points: Long,
    expirationDate: String,
    modifier: Modifier,
) {
    // The points scale and label size are saveable, but the expiration scale restarts at 1
    // whenever it is recreated.
    val pointsScale = rememberSaveable { mutableStateOf(1f) }
    val expirationScale = remember { mutableStateOf(1f) }
    val labelFontSize = rememberSaveable { mutableStateOf(16f) }

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = ColorPalette.primary,
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (pointsText, youHadText, expirationLabel, expirationDateText, pointsIcon) = createRefs()

            // The packed chain keeps the number and icon centred together as one group.
            createHorizontalChain(pointsText, pointsIcon, chainStyle = ChainStyle.Packed)

            // The "you had" text sits 10dp above the number and uses the shared label size, so it
            // only shrinks when the expiry label overflows.
            Text(
                text = stringResource(R.string.screen_fidelity_you_had_label),
                modifier = Modifier.constrainAs(youHadText) {
                    centerHorizontallyTo(parent)
                    bottom.linkTo(pointsText.top, margin = 10.dp)
                },
                color = ColorPalette.background,
                fontSize = labelFontSize.value.sp,
                overflow = TextOverflow.Visible,
                maxLines = 1,
                style = AppTypography.openSansCaption12,
            )

            // With top, bottom, start and end all linked, the number is centred vertically below a
            // 2dp top margin and sits in the packed chain with the icon.
            Text(
                text = points.toString(),
                modifier = Modifier.constrainAs(pointsText) {
                    top.linkTo(parent.top, margin = 2.dp)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(pointsIcon.start)
                },
                color = ColorPalette.background,
                fontSize = (pointsScale.value * 48f).sp,
                fontWeight = FontWeight(700),
                fontFamily = AppTypography.readexProFamily,
                letterSpacing = 0.96.sp,
                textAlign = TextAlign.Right,
                lineHeight = 62.4.sp,
                overflow = TextOverflow.Visible,
                maxLines = 1,
                // shrinks the points until they fit on one line
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.hasVisualOverflow) {
                        // Each overflowing layout cuts the scale by 10% and triggers another
                        // layout. For example, 48sp becomes 43.2sp, then 38.88sp, until the text
                        // fits. The scale never grows back.
                        pointsScale.value = pointsScale.value * 0.9f
                    }
                },
            )

            // The icon is tinted with the same background colour as the texts, so it stays
            // readable on the primary surface.
            Image(
                painter = painterResource(R.drawable.ic_24fpts),
                contentDescription = stringResource(R.string.screen_fidelity_header_fpts_accessibility_description),
                modifier = Modifier
                    .constrainAs(pointsIcon) {
                        top.linkTo(pointsText.top)
                        start.linkTo(pointsText.end)
                        bottom.linkTo(pointsText.bottom, margin = 10.dp)
                        end.linkTo(parent.end)
                        // The icon takes the number's height less 10dp. Its width is 0.525 of
                        // that, so a 40dp height gives 21dp.
                        height = Dimension.fillToConstraints
                    }
                    .aspectRatio(0.525f),
                colorFilter = ColorFilter.tint(ColorPalette.background),
            )

            // The expiration label and date are shown only when there are positive points. The
            // label is constrained to the date, so both must stay in this branch.
            if (points > 0L) {
                // This label drives the shared size: its overflow callback is the only one that
                // changes labelFontSize.
                Text(
                    text = stringResource(R.string.screen_fidelity_points_expiration_label),
                    modifier = Modifier.constrainAs(expirationLabel) {
                        centerHorizontallyTo(parent)
                        bottom.linkTo(expirationDateText.top, margin = 2.dp)
                    },
                    color = ColorPalette.background,
                    fontSize = labelFontSize.value.sp,
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    // shrinks the labels until the expiration label fits on one line
                    onTextLayout = { textLayoutResult ->
                        if (textLayoutResult.hasVisualOverflow) {
                            // The cumulative scale multiplies the current size, so shrinking
                            // compounds. From 16sp, the first overflow gives 14.4sp, and the
                            // second applies 0.81 to reach about 11.66sp.
                            expirationScale.value = expirationScale.value * 0.9f
                            val currentFontSize = labelFontSize.value
                            // The "you had" label and the date share this size, so all three
                            // labels shrink together.
                            labelFontSize.value = expirationScale.value * currentFontSize
                        }
                    },
                    style = AppTypography.openSansCaption12,
                )

                // The date sits at the bottom of the box and has no overflow callback of its own,
                // so it only shrinks along with the label above it.
                Text(
                    text = expirationDate,
                    modifier = Modifier.constrainAs(expirationDateText) {
                        centerHorizontallyTo(parent)
                        bottom.linkTo(parent.bottom)
                    },
                    color = ColorPalette.background,
                    fontSize = labelFontSize.value.sp,
                    style = AppTypography.openSansCaption12,
                )
            }
        }
    }
}

/**
 * Lays out one indicator per fidelitySteps entry in a Row, with a weighted connector before every
 * entry except the first.
 */
@Composable
fun PointsProgressBar(
    points: Long,
    modifier: Modifier,
) {
    val steps = fidelitySteps
    // n steps need n-1 connectors, giving 2n-1 elements in total. With 4 steps each connector
    // weight is 3/7.
    val spaceWeight = steps.size - 1f
    val elementsWeight = steps.size + (steps.size - 1f)

    Row(modifier = modifier) {
        // Steps are drawn in fidelitySteps order, while the next target above is taken from a
        // sorted copy.
        for (currentStep in steps) {
            // The connector leading into a step is drawn as reached together with that step.
            val hasIntegratedCurrentStep = points >= currentStep

            // every step but the first is preceded by a connector
            if (currentStep != steps.first()) {
                // Every connector gets the same weight and the indicators have none, so the
                // connectors split the leftover width evenly.
                val spaceFactor = spaceWeight / elementsWeight
                // Width 0dp with a weight lets the Row give the connector only its share of the
                // remaining width. The first-step test compares values, so a later step equal to
                // the first one would also get no connector.
                ProgressStepConnector(
                    hasIntegratedCurrentStep,
                    Modifier
                        .width(0.dp)
                        .weight(spaceFactor)
                        .height(2.dp)
                        .align(Alignment.CenterVertically),
                )
            }

            // The label is the raw step value, with no grouping or unit.
            val stepPointsLabel = currentStep.toString()

            // This is true for zero or negative points.
            val isArrayEmpty = points <= 0L
            // The fourth argument is the same for every indicator; with 0 points it is true for
            // all of them.
            ProgressStepIndicator(
                stepPointsLabel,
                hasIntegratedCurrentStep,
                Modifier.align(Alignment.CenterVertically),
                isArrayEmpty,
            )
        }
    }
}
