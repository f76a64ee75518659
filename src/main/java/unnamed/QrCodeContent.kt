/*
 * Shows a QR code made from the payload, filling the width as a square, with the caption centred
 * beneath it. getFidCard turns the payload into a bitmap, which AsyncImage displays directly as
 * its model.
 */
package unnamed

import coil.compose.AsyncImage
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.Flunch1.R

@Composable
fun QrCodeContent(qrPayload: String, caption: String) {
    val context = LocalContext.current
    val bitmap = QrCodeUtils.getFidCard(context, qrPayload)
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        AsyncImage(
            model = bitmap,
            contentDescription = stringResource(R.string.screen_fidelity_card_qr_code_accessibility_description),
            modifier = Modifier
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 0.dp)
                .aspectRatio(1f),
            contentScale = ContentScale.Fit
        )
        Spacer(
            modifier = Modifier.height(8.dp)
        )
        Text(
            text = caption,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = ColorPalette.captionText,
            fontSize = 13.sp,
            style = AppTypography.openSansBody18
        )
    }
}
