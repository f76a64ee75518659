package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import dev.Flunch1.R

/**
 * The title is passed through as the QR code label of the card content.
 */
@Composable
internal fun CouponCard(
    modifier: Modifier,
    imageRequest: ImageResult,
    title: String,
    expirationDate: String,
    subtitle: String?,
    onClick: () -> Unit,
    onQrCodeClick: () -> Unit,
) {
    CardContainer.Render(modifier, null) {
        CouponCardContent(
            onClick = onClick,
            qrCodeLabel = title,
            onQrCodeClick = onQrCodeClick,
            imageRequest = imageRequest,
            expirationDate = expirationDate,
            subtitle = subtitle,
        )
    }
}

/**
 * Empty-state column stacked from the top start: headline title, a header element, then body text.
 */
@Composable
internal fun EmptyCouponsContent(modifier: Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The headline style and title color set this apart from the body text below.
        Text(
            text = StringResources.get(R.string.screen_fidelity_coupons_empty_title),
            color = ColorPalette.titleColor,
            style = AppTypography.readexHeadline21,
        )
        CardHeaderContent.renderHeader(androidx.compose.foundation.layout.f.c(Modifier, 16))
        Text(
            text = StringResources.get(R.string.screen_fidelity_coupons_empty_content),
            color = ColorPalette.bodyColor,
            style = AppTypography.openSansBody14,
        )
    }
}
