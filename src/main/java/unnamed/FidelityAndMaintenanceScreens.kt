/*
 * Compose UI for a maintenance screen that can show a fidelity card QR code instead of a picture.
 * MaintenanceRoute collects the view model's UI state, groups the formatted card number into
 * blocks of four characters and passes everything to MaintenanceContent. MaintenanceContent picks
 * the top visual: the fidelity card when both numbers exist, else a remote image, else a bundled
 * maintenance picture. The title and body fall back to string resources when null, and an
 * external-link button appears only when both a label and a link are present. The refresh callback
 * is handed straight to a button, and the system back action finishes the activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.lanlevio.myflunch.ui.maintenance.MaintenanceViewModel
import dev.Flunch1.R

object FidelityAndMaintenanceScreens {
    /**
     * Shows a title, a QR code built from the raw fidelity number, then the formatted number
     * exactly as the caller supplies it.
     */
    @Composable
    fun FidelityCardContent(fidelityNumber: String, formattedFidelityCardNumber: String) {
        Text(
            text = stringResource(id = R.string.screen_fidelity_card_title_label),
            color = ColorPalette.text,
            style = AppTypography.readexHeadline28,
        )
        Spacer(modifier = Modifier.height(8.dp))
        val context = LocalContext.current as Context
        // QrCodeUtils turns the raw number into the model that AsyncImage loads.
        val qrCode = QrCodeUtils.getFidCard(context, fidelityNumber)
        AsyncImage(
            model = qrCode,
            contentDescription = stringResource(id = R.string.screen_fidelity_card_qr_code_accessibility_description),
            modifier = Modifier.padding(horizontal = 72.dp),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = formattedFidelityCardNumber,
            color = ColorPalette.text,
            style = AppTypography.openSansBody18,
        )
    }

    // The modifier argument is not applied; the layout always starts from Modifier.
    @Composable
    fun MaintenanceContent(
        modifier: Modifier?,
        fidelityNumber: String?,
        formattedFidelityCardNumber: String?,
        imageLink: String?,
        buttonLabel: String?,
        buttonLink: String?,
        title: String?,
        content: String?,
        onRefreshRequested: () -> Unit,
    ) {
        // Read here during composition because the button's onClick runs outside composition,
        // where LocalContext cannot be read.
        val context = LocalContext.current as Context
        // Padding comes after verticalScroll, so it sits inside the scrolling area and scrolls
        // away with the content instead of staying fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorPalette.screenBackground, shape = ShapeTokens.cardShape)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.logoflunch),
                contentDescription = stringResource(id = R.string.app_name),
                modifier = Modifier.size(72.dp),
            )
            Spacer(modifier = Modifier.height(24.dp))
            Column(
                modifier = Modifier
                    .background(color = ColorPalette.card, shape = RoundedCornerShape(24.dp))
                    .padding(vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Any non-null fidelity number shows the card, even "" and even when imageLink is
                // set; an imageLink of "" falls through to the bundled picture.
                if (fidelityNumber != null && formattedFidelityCardNumber != null) {
                    FidelityCardContent(fidelityNumber, formattedFidelityCardNumber)
                } else if (imageLink != null && imageLink.length != 0) {
                    AsyncImage(
                        model = imageLink,
                        contentDescription = null,
                        modifier = Modifier.size(241.dp),
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.img_maintenance),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                Spacer(modifier = Modifier.height(40.dp))
                // Only null falls back to the resource; an empty title string is shown as an empty
                // line.
                val titleText = title ?: stringResource(id = R.string.screen_maintenance_title)
                Text(
                    text = titleText,
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = ColorPalette.text,
                    textAlign = TextAlign.Center,
                    style = AppTypography.readexHeadline28,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Same rule as the title: a null body uses the default maintenance text, any other
                // string is shown as given.
                val contentText = content ?: stringResource(id = R.string.screen_maintenance_content)
                Text(
                    text = contentText,
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = ColorPalette.text,
                    textAlign = TextAlign.Center,
                    style = AppTypography.openSansLabelLarge,
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The link is parsed as a URI and opened with ACTION_VIEW, so whichever installed
                // app handles that URI shows it.
                if (buttonLabel != null && buttonLink != null) {
                    Button(
                        onClick = {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(buttonLink)))
                        },
                    ) {
                        Text(
                            text = buttonLabel,
                            style = AppTypography.openSansLabelSmall,
                        )
                    }
                    // This gap exists only with the link button, so the refresh button always
                    // follows either it or the 24 dp spacer above.
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // Refresh only calls back to the caller; this screen does not reload its own
                // state.
                IconTextButton(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    onClick = onRefreshRequested,
                    text = stringResource(id = R.string.screen_maintenance_refresh),
                    iconRes = R.drawable.ic_18_refresh,
                )
            }
        }
    }

    /**
     * By default the view model comes from Hilt, scoped to the current navigation entry or owner.
     */
    @Composable
    fun MaintenanceRoute(
        onRefreshRequested: () -> Unit,
        model: MaintenanceViewModel = hiltViewModel()
    ) {
        // Each new value emitted by uiState recomposes this route with the latest fields.
        val uiState by model.uiState.collectAsState()
        val activity = LocalActivity.current as Activity
        val fidelity = uiState.fidelityNumber
        // Unlike MaintenanceContent, which only checks for null, the effect requires a non-empty
        // number.
        val hasFidelity = fidelity != null && fidelity.length != 0
        // Example: "12345678901" is chunked into "1234", "5678" and "901" and joined as "1234 5678
        // 901"; a null number stays null, which hides the card.
        MaintenanceContent(
            modifier = null,
            fidelityNumber = uiState.fidelityNumber,
            formattedFidelityCardNumber = uiState.formattedFidelityCardNumber?.chunked(4)?.joinToString(" ") { it.joinToString("") },
            imageLink = uiState.imageLink,
            buttonLabel = uiState.buttonLabel,
            buttonLink = uiState.buttonLink,
            title = uiState.title,
            content = uiState.content,
            onRefreshRequested = onRefreshRequested,
        )
        if (hasFidelity) {
            FidelityCardEffect()
        }
        // Back finishes the whole activity rather than returning to an earlier screen.
        BackHandler {
            activity.finish()
        }
    }
}
