/*
 * Composables for the account-creation flow; all state is hoisted into parameters, and user
 * actions go back out through callbacks. CreateAccountScreen puts the step content in a scaffold
 * with a back button. Around it, it composes optional layers, each present only while its flag
 * holds: the terms web view, the card scanner, the camera-permission handler and the
 * email-already-used dialog. CguTextWithLinks builds the terms sentence whose underlined part
 * drives the same web-view callbacks the screen passes to its stepper. Back presses go through
 * BackHandler, which closes the web view before leaving.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.lanlevio.myflunch.model.home.CreateAccountStep
import dev.Flunch1.R

@Composable
fun CguTextWithLinks(
    modifier: Modifier, updateWebViewVisibility: (Boolean) -> Unit,
    updateCurrentWebViewUrl: (String) -> Unit
) {
    val cguString = stringResource(R.string.screen_create_account_completion_cgu_normal_label)
    val cguUnderlineString = stringResource(R.string.screen_create_account_completion_cgu_undelined_label)
    // Read here in composable scope because CompositionLocal.current cannot be read inside the
    // non-composable onClick lambda.
    val eventTracker = LocalAnalyticsTracker.current
    val text = buildAnnotatedString {
        append(cguString)

        // Only this appended part carries an annotation, so the plain label before it has no click
        // target.
        withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
            // The underlined label is tagged so that a click on it can be located
            pushStringAnnotation(tag = cguUnderlineString, annotation = cguUnderlineString)
            append(cguUnderlineString)
        }
    }

    // A click offset matches only inside the underlined span. With a 10-character plain label and
    // a 5-character underlined label, offset 12 hits the annotation, while offset 3 finds none;
    // firstOrNull then yields null and nothing is tracked or opened.
    ClickableText(
        text = text, modifier, style = AppTypography.openSansCaption12, onClick = { offset ->
            text.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                eventTracker.trackAction(annotation.item)
                // The annotation item is the underlined label itself, and that value is what gets
                // tracked; the web view gets the terms page, as the profile's terms row opens it.
                // The URL is set before the view is shown, so it never opens on a previous value.
                updateCurrentWebViewUrl(GCU_URL)
                updateWebViewVisibility(true)
            }
        })
}

/**
 * The back button only hides the scanner. Scanned codes go to onCardCodeChanged, the same callback
 * the stepper uses for typed codes.
 */
@Composable
fun CardScanScreen(
    updateScanViewVisibility: (Boolean) -> Unit, isScanViewVisible: Boolean,
    onCardCodeChanged: (String) -> Unit
) {
    Scaffold(
        topBar = {
            BackButtonContent({ updateScanViewVisibility(false) }, isScanViewVisible)
        },
        content = {
            CardScannerView(onCardCodeChanged, Modifier.padding(it))
        },
    )
}

/**
 * Stateless: every flag comes from the caller, and each optional layer leaves the composition,
 * with its state, as soon as its flag turns false.
 */
@Composable
fun CreateAccountScreen(
    onBackRequested: () -> Unit, onNextRequested: () -> Unit, currentStep: CreateAccountStep,
    isNewsletterChecked: Boolean, isCguAccepted: Boolean,
    onNewsletterSubscriptionChanged: (Boolean) -> Unit, isNewsletterEnabled: Boolean,
    onCguAgreementChanged: (Boolean) -> Unit, isCguEnabled: Boolean,
    updateWebViewVisibility: (Boolean) -> Unit, currentWebViewUrl: String,
    updateCurrentWebViewUrl: (String) -> Unit, cardCode: String, cardCodeError: String,
    isCardCodeValid: Boolean, checkCardCode: () -> Unit, isScanViewVisible: Boolean,
    updateScanViewVisibility: (Boolean) -> Unit, onCardCodeChanged: (String) -> Unit,
    isCameraDialogVisible: Boolean, isCameraPermissionDialogVisible: Boolean, shouldRequestCamera: Boolean,
    isCameraSettingsDialogVisible: Boolean, updateShouldRequestCamera: (Boolean) -> Unit,
    hasAlreadySeenCameraPermissionDialog: () -> Boolean, onCameraReady: () -> Unit,
    updateCameraDialogVisibility: (Boolean) -> Unit,
    updateCameraSettingsDialogVisibility: (Boolean) -> Unit,
    isEmailAlreadyUsedDialogVisible: Boolean, onLoginFromExistingEmailDialogRequested: () -> Unit,
    onCancelExistingEmailDialogRequested: () -> Unit,
    onPasswordForgottenFromExistingEmailDialogRequested: () -> Unit, isErrorVisible: Boolean,
    errorLabel: String, isLoading: Boolean, errorShown: () -> Unit,
    isPhysicalCardChoiceSelected: Boolean = false,
) {
    // Read once and shared by the stepper, the permission callbacks and the dialog actions.
    val eventTracker = LocalAnalyticsTracker.current
    ScaffoldComposable(
        Modifier.systemBarsPadding(),
        {
            // The stepper gets the error flag and the web-view callbacks too, so its terms link
            // uses the same URL and visibility state as the overlay below.
            CreateAccountStepper(
                currentStep, isNewsletterChecked, cardCode, cardCodeError, isCardCodeValid,
                isCameraDialogVisible, onCardCodeChanged, checkCardCode, updateShouldRequestCamera,
                eventTracker, updateCurrentWebViewUrl, updateWebViewVisibility, isNewsletterEnabled,
                isErrorVisible, onNextRequested, isCguAccepted, onNewsletterSubscriptionChanged,
                onCguAgreementChanged, isPhysicalCardChoiceSelected
            )
        },
        {
            // The toolbar back button calls onBackRequested directly, unlike system back, which
            // first closes an open web view.
            BackButtonContent(onBackRequested)
        },
        errorDisplayed = isErrorVisible, isLoading = isLoading,
        errorLabel = errorLabel, onErrorDismissed = errorShown
    )

    // The web view is keyed to isCguEnabled, but its back action calls
    // updateWebViewVisibility(false). The caller must make that callback clear isCguEnabled, or
    // the view stays open.
    if (isCguEnabled) {
        WebViewContent(
            currentWebViewUrl, onBackRequested = { updateWebViewVisibility(false) })
    }
    if (isScanViewVisible) {
        CardScanScreen(
            updateScanViewVisibility, isScanViewVisible, onCardCodeChanged)
    }
    // The handler gets updateShouldRequestCamera so it can clear this flag itself and remove
    // itself; accept and refuse outcomes are each tracked.
    if (shouldRequestCamera) {
        CameraPermissionHandler(
            isCameraPermissionDialogVisible, updateCameraDialogVisibility, shouldRequestCamera,
            updateShouldRequestCamera, hasAlreadySeenCameraPermissionDialog, onCameraReady,
            isCameraSettingsDialogVisible, updateCameraSettingsDialogVisibility,
            { eventTracker.trackCameraPermissionAccepted() },
            { eventTracker.trackCameraPermissionRefused() },
        )
    }
    // The labels are resolved inside the branch because stringResource is composable. Each action
    // runs its callback and then tracks its own label, so analytics records the visible button
    // text.
    if (isEmailAlreadyUsedDialogVisible) {
        val positiveLabel = stringResource(R.string.screen_create_account_email_already_used_dialog_positive_action)
        val negativeLabel = stringResource(R.string.screen_create_account_email_already_used_dialog_negative_action)
        val neutralLabel = stringResource(R.string.screen_create_account_email_already_used_dialog_neutral_action)
        val trackAction: (String) -> Unit = { label -> eventTracker.trackAction(label) }
        val title = stringResource(R.string.screen_create_account_email_already_used_dialog_title)
        val description = stringResource(R.string.screen_create_account_email_already_used_dialog_description)
        // Outside clicks do not dismiss the dialog, so it closes only through one of its three
        // actions.
        ThreeActionDialog(
            title, description, positiveLabel, negativeLabel, neutralLabel,
            {
                onLoginFromExistingEmailDialogRequested()
                trackAction(positiveLabel)
            },
            {
                onCancelExistingEmailDialogRequested()
                trackAction(negativeLabel)
            },
            {
                onPasswordForgottenFromExistingEmailDialogRequested()
                trackAction(neutralLabel)
            },
            dismissOnOutsideClick = false
        )
    }

    // Back closes the web view first when it is shown
    BackHandler(
        onBack = {
            if (isCguEnabled) updateWebViewVisibility(false) else onBackRequested()
        })
}
