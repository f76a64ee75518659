/*
 * Builds the page inside ScaffoldComposable. A scrolling column holds the card and the legal text,
 * and the top bar holds the back button. The loading and error flags go straight to the scaffold,
 * and dismissing the error calls errorShown.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.request.ImageResult

/**
 * A coupon's or a reward's details page: back button, the card (image, title, subtitle, points
 * when given, description and the action button), the legal text, the loader and the error
 * message.
 */
@Composable
fun CouponDetailsContent(
    onBackRequested: () -> Unit,
    isLoading: Boolean,
    titleLabel: String,
    subTitleLabel: String,
    points: Long?,
    descriptionLabel: String,
    isErrorToastDisplayed: Boolean,
    errorToastLabel: String,
    errorShown: () -> Unit,
    buttonLabel: String,
    onButtonClicked: () -> Unit,
    imageResult: ImageResult?,
    legalText: String,
    isButtonDisabled: Boolean = false,
) {
    ScaffoldComposable(
        content = {
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // The card also gets the button's disabled flag and its click callback.
                // isButtonDisabled defaults to false, so a caller that omits it gets an active
                // button.
                RewardCardContent(
                    imageResult,
                    titleLabel,
                    subTitleLabel,
                    points,
                    descriptionLabel,
                    isButtonDisabled,
                    onButtonClicked,
                    buttonLabel
                )
                // An empty legal text draws nothing, so no padded blank block is left under the
                // card.
                if (legalText.isNotEmpty()) {
                    Text(
                        text = legalText,
                        modifier = Modifier.padding(16.dp),
                        color = ColorPalette.textSecondary,
                        style = AppTypography.openSansCaption12,
                    )
                }
            }
        },
        topBar = { BackButtonContent(onBack = onBackRequested) },
        isLoading = isLoading,
        errorDisplayed = isErrorToastDisplayed,
        errorLabel = errorToastLabel,
        onErrorDismissed = errorShown,
    )
}
