/*
 * Lays the screen out in one centred column. It first applies the scaffold's padding, then
 * scrolls, then adds its own 16/24 dp margins. The card is drawn by FidelityAndMaintenanceScreens,
 * and the wallet button is a clickable image.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/**
 * The fidelity card screen's body: the card (title, QR code of [fidelityNumber] and the formatted
 * number) and the "add to Google Wallet" button, which calls [walletRequested].
 * [debugTestCtaRequested] is the debug builds' test action; this build shows none.
 */
@Composable
fun FidelityCardContent(
    paddingValues: PaddingValues,
    fidelityNumber: String,
    debugTestCtaRequested: () -> Unit,
    formattedFidelityCardNumber: String,
    walletRequested: () -> Unit,
) {
    // paddingValues comes before verticalScroll, so the bars' insets stay fixed while the inner
    // margins scroll with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The qualified name picks the card drawing rather than one of the same-named screen
        // functions in this package.
        FidelityAndMaintenanceScreens.FidelityCardContent(fidelityNumber, formattedFidelityCardNumber)
        Spacer(modifier = Modifier.height(32.dp))
        // The wallet button is an image, not a Button. Its content description is what makes the
        // click target readable by accessibility services.
        Image(
            painter = painterResource(id = R.drawable.add_to_google_wallet_wallet_button),
            contentDescription = stringResource(id = R.string.screen_wallet_cta_accessibility_description),
            modifier = Modifier.clickable(onClick = walletRequested),
        )
    }
}
