/*
 * Shows two selectable loyalty-card options, virtual above physical, with a next button below that
 * is enabled only once either option is selected. The caller owns both selection flags and
 * callbacks. FidelityCardChoices passes each flag to a CardChoiceRow, which picks the card's
 * colour and border from it. It also builds each click handler from that flag, the matching
 * callback and the analytics tracker.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

@Composable
fun CardChoiceRow(
    isSelected: Boolean,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    modifier: Modifier
) {
    // A selected card uses the selected background, and any other card uses the plain card
    // background.
    val bgColor = if (isSelected) {
        ColorPalette.selectedCardBackground
    } else {
        ColorPalette.cardBackground
    }
    // Only unselected cards get the 3 dp outline; a selected card is drawn with no border at all.
    val border = if (isSelected) {
        null
    } else {
        BorderStroke(3.dp, ColorPalette.cardBorder)
    }

    // The caller's modifier, which carries the click handler, comes first, so sizing from
    // aspectRatio, fillMaxWidth and the fixed 170 dp height is chained after it.
    Surface(
        modifier = modifier
            .aspectRatio(1.9294118f)
            .fillMaxWidth()
            .height(170.dp),
        shape = ShapeTokens.pageImage,
        color = bgColor,
        border = border,
        content = cardHeaderContent(iconRes, titleRes, descriptionRes, isSelected),
    )
}

@Composable
fun FidelityCardChoices(
    isPhysicalCardChoiceSelected: Boolean,
    isVirtualCardChoiceSelected: Boolean,
    onPhysicalCardChoiceSelection: (Boolean) -> Unit,
    onVirtualCardChoiceSelection: (Boolean) -> Unit,
    onNextPageRequested: () -> Unit,
    modifier: Modifier
) {
    // The tracker is read once per composition and the same instance is handed to both click
    // handlers.
    val analyticsTracker = LocalAnalyticsTracker.current
    val columnModifier = modifier
        .padding(horizontal = 16.dp)
    // remember keeps one interaction source across recompositions, and indication = null means no
    // press feedback is drawn on the card.
    val virtualRowInteraction = remember { MutableInteractionSource() }

    Column(
        modifier = columnModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The virtual card is listed first, and its handler gets the current virtual flag so it
        // can act on the existing selection.
        CardChoiceRow(
            isSelected = isVirtualCardChoiceSelected,
            iconRes = R.drawable.ic_24cartedematerialise,
            titleRes = R.string.screen_create_account_fidelity_virtual_card_title_label,
            descriptionRes = R.string.screen_create_account_fidelity_virtual_card_description_label,
            modifier = Modifier.clickable(
                interactionSource = virtualRowInteraction,
                indication = null,
                onClick = VirtualCardChoiceClick(
                    isVirtualCardChoiceSelected,
                    onVirtualCardChoiceSelection,
                    analyticsTracker
                )
            )
        )

        Spacer(Modifier.height(16.dp))

        // This remember call sits inside the Column content, so it must keep its place in the call
        // order to get the same source back on each recomposition.
        val physicalRowInteraction = remember { MutableInteractionSource() }
        CardChoiceRow(
            isSelected = isPhysicalCardChoiceSelected,
            iconRes = R.drawable.ic_24cartephysique,
            titleRes = R.string.screen_create_account_fidelity_physical_card_title_label,
            descriptionRes = R.string.screen_create_account_fidelity_physical_card_description_label,
            modifier = Modifier.clickable(
                interactionSource = physicalRowInteraction,
                indication = null,
                onClick = PhysicalCardChoiceClick(
                    isPhysicalCardChoiceSelected,
                    onPhysicalCardChoiceSelection,
                    analyticsTracker
                )
            )
        )

        // The flags come in independently, so both may be true; the button is enabled when at
        // least one is.
        val isChoiceSelected = isVirtualCardChoiceSelected || isPhysicalCardChoiceSelected
        // The button reuses the modifier passed to the whole column, so anything the caller put on
        // it applies to the button too, plus 32 dp of vertical padding.
        val buttonModifier = modifier.padding(vertical = 32.dp)
        IconButton(
            modifier = buttonModifier,
            enabled = isChoiceSelected,
            onClicked = { onNextPageRequested() },
            icon = R.string.screen_create_account_register_next_cta_label,
        )
    }
}
