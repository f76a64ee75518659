/*
 * Lays out the card-choice step top to bottom as a stateless column. Every selection, the terms
 * flag and the loading flag come from the caller, and each tap goes back through a callback, so
 * nothing changes on screen until the caller recomposes with new values.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/**
 * The join-the-programme choice: a virtual or a physical card (one excludes the other), the terms
 * to accept (their link opens the web view) and the create button, enabled once a card is chosen
 * and the terms accepted, and while nothing is being sent.
 */
@Composable
fun CardChoiceSection(
    isPhysicalCardSelected: Boolean,
    isVirtualCardSelected: Boolean,
    onPhysicalCardSelected: (Boolean) -> Unit,
    onVirtualCardSelected: (Boolean) -> Unit,
    onCreateFidelityClick: () -> Unit,
    isCguAccepted: Boolean,
    onCguAcceptedChange: (Boolean) -> Unit,
    showAlertDialog: (Boolean) -> Unit,
    onSelectWebUrl: (String) -> Unit,
    isLoading: Boolean,
) {
    Column {
        Spacer(Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.screen_create_fidelity_title_label),
            color = ColorPalette.textPrimary,
            style = AppTypography.readexHeadline21,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.screen_create_fidelity_description_label),
            color = ColorPalette.textPrimary,
            style = AppTypography.openSansBody14,
        )
        Spacer(Modifier.height(24.dp))
        // Each row reports its toggled value, so tapping a chosen card asks to unchoose it; only
        // the tapped card's callback is called, and the other card's flag is left to the handlers.
        CardChoiceRow(
            isSelected = isVirtualCardSelected,
            iconRes = R.drawable.ic_24cartedematerialise,
            titleRes = R.string.screen_create_account_fidelity_virtual_card_title_label,
            descriptionRes = R.string.screen_create_account_fidelity_virtual_card_description_label,
            modifier = Modifier.clickable { onVirtualCardSelected(!isVirtualCardSelected) },
        )
        Spacer(Modifier.height(16.dp))
        CardChoiceRow(
            isSelected = isPhysicalCardSelected,
            iconRes = R.drawable.ic_24cartephysique,
            titleRes = R.string.screen_create_account_fidelity_physical_card_title_label,
            descriptionRes = R.string.screen_create_account_fidelity_physical_card_description_label,
            modifier = Modifier.clickable { onPhysicalCardSelected(!isPhysicalCardSelected) },
        )
        Spacer(Modifier.height(24.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The checkbox is controlled: it changes only when the caller feeds back a new
            // isCguAccepted.
            Checkbox(checked = isCguAccepted, onCheckedChange = onCguAcceptedChange)
            // Passes the dialog and URL callbacks on to the terms text as they are.
            CguTextWithLinks(Modifier, showAlertDialog, onSelectWebUrl)
        }
        Spacer(Modifier.height(32.dp))
        // Traced: virtual card chosen, terms accepted and not loading gives (false || true) &&
        // true && true, so the button is enabled; unticking the terms or a request in flight
        // disables it, which also blocks a second send.
        TextButton(
            modifier = Modifier.padding(bottom = 32.dp),
            enabled = (isPhysicalCardSelected || isVirtualCardSelected) && isCguAccepted && !isLoading,
            onClicked = onCreateFidelityClick,
            label = stringResource(R.string.screen_create_fidelity_redirect_cta),
        )
    }
}
