/*
 * Provides two pieces of the coupons screen: a coupon card that builds its content and runs it
 * inside a constraints box, and an empty-state block with a headline and body text.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import coil.request.ImageResult
import dev.Flunch1.R

@Composable
internal fun CouponCard(
    modifier: Modifier,
    imageRequest: ImageResult?,
    title: String,
    expirationDate: String,
    subtitle: String?,
    onQrCodeClick: () -> Unit,
    onClick: () -> Unit,
) {
    // The constraints scope is passed as the receiver to the built content, so the card can lay
    // itself out against the space it is given.
    BoxWithConstraints(modifier) {
        // Builds the card content from the handlers, image result and texts, then invokes it with
        // the box scope, the current composer and zero.
        CouponCardContent(
            onClick = onClick,
            qrCodeLabel = title,
            onQrCodeClick = onQrCodeClick,
            imageRequest = imageRequest,
            title = title,
            subtitle = expirationDate,
        )(this, currentComposer, 0)
    }
}

@Composable
internal fun EmptyCouponsContent(modifier: Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.screen_fidelity_coupons_empty_title),
            color = ColorPalette.titleColor,
            style = AppTypography.readexHeadline21,
        )
        // A fixed 16 dp gap separates the headline from the body text.
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.screen_fidelity_coupons_empty_content),
            color = ColorPalette.bodyColor,
            style = AppTypography.openSansBody14,
        )
    }
}
