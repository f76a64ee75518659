/*
 * Renders one scrolling column: the title and step indicator, then either the physical card code
 * entry or the completion choices. The code entry is shown while a physical card is chosen and its
 * code is not yet valid. Once the code is valid, or when no physical card was chosen, the
 * newsletter and terms checkboxes and the next button replace it.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.home.CreateAccountStep
import com.lanlevio.myflunch.ui.createaccount.CreateAccountTitle
import dev.Flunch1.R

/**
 * The last create-account step: a chosen physical card first gets its code (typed, or scanned
 * through the camera request), then the newsletter choice, the terms and the creation.
 */
@Composable
fun CreateAccountStepper(
    currentStep: CreateAccountStep,
    isNewsletterChecked: Boolean,
    cardCode: String,
    cardCodeError: String,
    isCardCodeValid: Boolean,
    isCameraDialogVisible: Boolean,
    onCardCodeChanged: (String) -> Unit,
    checkCardCode: () -> Unit,
    updateShouldRequestCamera: (Boolean) -> Unit,
    eventTracker: AnalyticsTracker,
    updateCurrentWebViewUrl: (String) -> Unit,
    updateWebViewVisibility: (Boolean) -> Unit,
    isNewsletterEnabled: Boolean,
    isErrorVisible: Boolean,
    onNextRequested: () -> Unit,
    isCguAccepted: Boolean,
    onNewsletterSubscriptionChanged: (Boolean) -> Unit,
    onCguAgreementChanged: (Boolean) -> Unit,
    isPhysicalCardChoiceSelected: Boolean,
) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
        Spacer(Modifier.height(32.dp))
        CreateAccountTitle(currentStep)
        StepsIndicator(currentStep, Modifier)
        // For example, with a physical card chosen and isCardCodeValid false, the code entry
        // shows. When isCardCodeValid turns true, the next recomposition switches to the
        // checkboxes without any navigation.
        if (isPhysicalCardChoiceSelected && !isCardCodeValid) {
            // The field is disabled while the camera dialog is visible, so the code cannot be
            // edited during that request. isSubmitting is fixed to false here.
            PhysicalCardContent(
                cardCode = cardCode,
                cardCodeError = cardCodeError,
                isEnabled = !isCameraDialogVisible,
                isSubmitting = false,
                onCardCodeChanged = onCardCodeChanged,
                checkCardCode = checkCardCode,
                updateShouldRequestCamera = updateShouldRequestCamera,
            )
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Both checkboxes take isNewsletterEnabled as their enabled flag. When it is
                // false, neither choice can change and the next button stays disabled too.
                Checkbox(isNewsletterChecked, onNewsletterSubscriptionChanged, enabled = isNewsletterEnabled)
                Text(stringResource(R.string.screen_create_account_completion_newsletter_label), style = AppTypography.openSansBody14)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(isCguAccepted, onCguAgreementChanged, enabled = isNewsletterEnabled)
                // The terms text gets the web view setters, so it can change the page URL and show
                // the web view for a tapped link.
                CguTextWithLinks(Modifier, updateWebViewVisibility, updateCurrentWebViewUrl)
            }
            Spacer(Modifier.height(32.dp))
            // Next requires accepted terms, enabled choices and no visible error. The newsletter
            // box's own value does not affect it.
            IconButton(
                enabled = isCguAccepted && isNewsletterEnabled && !isErrorVisible,
                onClicked = onNextRequested,
                icon = R.string.screen_create_account_register_next_cta_label,
            )
            Spacer(Modifier.height(32.dp))
        }
    }
}
