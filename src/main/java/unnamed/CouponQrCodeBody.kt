/*
 * Stacks the coupon's parts in one scrolling column with 16 dp side margins. The order is: the
 * image from a finished Coil load, the QR code, then the name, expiry and legal texts separated by
 * fixed spacers.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageResult

/**
 * The coupon shown at the till: its visual, the QR code of "<card number>#<coupon number>", the
 * coupon's name (a tap copies it), its expiry date and its legal text.
 */
@Composable
fun CouponQrCodeBody(
    imageResult: ImageResult?,
    couponName: String,
    legalText: String,
    expirationDate: String,
    onCopyPasteRequested: () -> Unit,
    qrCodeValue: String,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
    ) {
        // The visual coupon, once loaded; without one, nothing is drawn.
        if (imageResult != null) {
            // A loaded drawable is shown directly; when the result has none, AsyncImage gets the
            // request back and loads it itself.
            AsyncImage(
                model = imageResult.drawable ?: imageResult.request,
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // An empty payload draws no QR code at all. Otherwise the same string is used both as the
        // encoded value and as its caption.
        if (qrCodeValue.isNotEmpty()) {
            QrCodeContent(qrPayload = qrCodeValue, caption = qrCodeValue)
        }
        Spacer(Modifier.height(24.dp))
        // Only the name is clickable. The tap just calls onCopyPasteRequested, so the copying
        // itself happens in the caller.
        Text(
            text = couponName,
            modifier = Modifier.clickable { onCopyPasteRequested() },
            color = ColorPalette.textPrimary,
            style = AppTypography.readexHeadline21,
        )
        Spacer(Modifier.height(8.dp))
        Text(text = expirationDate, color = ColorPalette.textSecondary, style = AppTypography.openSansCaption12)
        Spacer(Modifier.height(16.dp))
        Text(text = legalText, color = ColorPalette.textSecondary, style = AppTypography.openSansCaption12)
        Spacer(Modifier.height(32.dp))
    }
}
