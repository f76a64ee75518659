/*
 * Builds the subscription preferences screen. SubscriptionScreen collects the view model's UI
 * state and passes each field, with a matching model callback, to the stateless
 * SubscriptionContent. It then overlays an error snackbar and a notification permission dialog.
 * SubscriptionContent places a top bar and CardCodeScreenContent in a Scaffold. PushSwitch and
 * ValiuzSection are full-width section cards, each with a title and a LabeledSwitch. Toggles flow
 * back to the model, and the model's new state recomposes the screen.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanlevio.myflunch.ui.profile.subscription.viewmodel.SubscriptionViewModel
import dev.Flunch1.R

/**
 * This function is stateless: every value arrives as a parameter and every change leaves through a
 * callback, so it can be previewed or tested without a view model.
 */
@Composable
internal fun SubscriptionContent(
    onBackRequested: () -> Unit,
    isLoading: Boolean,
    sms: Boolean,
    onSmsChanged: (Boolean) -> Unit,
    smsTraiteur: Boolean,
    onSmsTraiteurChanged: (Boolean) -> Unit,
    newsletter: Boolean,
    onNewsletterChanged: (Boolean) -> Unit,
    emailTraiteur: Boolean,
    onEmailTraiteurChanged: (Boolean) -> Unit,
    isSubmitEnabled: Boolean,
    mobilePush: Boolean,
    onMobilePushChanged: (Boolean) -> Unit,
    valiuzAccepted: Boolean,
    onValiuzAcceptedChanged: (Boolean) -> Unit,
) {
    // Zero contentWindowInsets stop the Scaffold from adding system-bar insets to its inner
    // padding. CardCodeScreenContent(...) returns a function, and that function is invoked with
    // the Scaffold padding it.
    Scaffold(
        topBar = {
            SubscriptionTopBar(
                onBackRequested = onBackRequested,
                isLoading = isLoading,
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        content = {
            CardCodeScreenContent(
                mobilePush = mobilePush,
                onMobilePushChanged = onMobilePushChanged,
                isSubmitEnabled = isSubmitEnabled,
                sms = sms,
                onSmsChanged = onSmsChanged,
                smsTraiteur = smsTraiteur,
                onSmsTraiteurChanged = onSmsTraiteurChanged,
                newsletter = newsletter,
                onNewsletterChanged = onNewsletterChanged,
                emailTraiteur = emailTraiteur,
                onEmailTraiteurChanged = onEmailTraiteurChanged,
                valiuzAccepted = valiuzAccepted,
                onValiuzAcceptedChanged = onValiuzAcceptedChanged,
            )(it)
        },
    )
}

@Composable
internal fun SubscriptionScreen(
    model: SubscriptionViewModel = hiltViewModel(),
    onBackRequested: () -> Unit,
) {
    // The by delegate reads the latest state and recomposes on each new emission.
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED.
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()
    ObserveLifecycle(model, LocalLifecycleOwner.current.lifecycle)

    // Box children are drawn in order, so the snackbar and dialog declared after the content sit
    // on top of it. The Box also lets the snackbar align to the bottom centre.
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // Inside with(uiState), bare names such as isLoading, sms and requestError are fields of
        // the current state.
        with(uiState) {
            // isSubmitEnabled is derived as !isLoading, so it is false while a request is loading.
            // Some callbacks are method references and others are wrapper objects built from the
            // model, but all of them act on the same model instance.
            SubscriptionContent(
                onBackRequested = onBackRequested,
                isLoading = isLoading,
                sms = sms,
                onSmsChanged = model::setSms,
                smsTraiteur = smsTraiteur,
                onSmsTraiteurChanged = model::setSmsTraiteur,
                newsletter = newsletter,
                onNewsletterChanged = SubscriptionToggleFunction(model),
                emailTraiteur = emailTraiteur,
                onEmailTraiteurChanged = SubscriptionToggleAction(model),
                isSubmitEnabled = !isLoading,
                mobilePush = mobilePush,
                onMobilePushChanged = model::onMobilePushChanged,
                valiuzAccepted = isValiuzAccepted,
                onValiuzAcceptedChanged = SubscriptionPermissionReference(model),
            )
            // Error part
            ErrorSnackbar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
                message = requestError,
                visible = isRequestError,
                onDismiss = { model.setErrorVisible(false) },
            )

            // hasAlreadySeenNotificationPermissionDialog is passed as a function reference rather
            // than a value, so the dialog reads the model at the moment it calls it.
            NotificationPermissionDialog(
                showSettingsDialog = shouldShowHandleNotificationDialog,
                showDialog = shouldShowPermissionNotificationDialog,
                updateShowNotificationPermissionDialog = model::updateShowNotificationPermissionDialog,
                enableMobilePushRequest = model::updateMobilePush,
                updateAlreadySeenNotificationPermissionDialog = model::updateAlreadySeenNotificationPermissionDialog,
                hasAlreadySeenNotificationPermissionDialog = model::hasAlreadySeenNotificationPermissionDialog,
                dismissHandleNotificationDialog = model::dismissDialog,
            )
        }
    }
}

/**
 * The expression body returns the Column call itself. The enabled flag is only passed through to
 * the switch.
 */
@Composable
fun PushSwitch(
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    enabled: Boolean,
) = Column(
    modifier = Modifier
        .background(
            color = ColorPalette.background,
            shape = ShapeTokens.section,
        )
        .fillMaxWidth(),
    horizontalAlignment = Alignment.Start,
) {
    // The title uses the 18 sp title style, and the body texts use smaller styles.
    Text(
        text = stringResource(R.string.screen_subscription_title),
        color = ColorPalette.text,
        style = AppTypography.readexTitle18,
    )
    // A fixed 16 dp gap separates the title from the switch.
    Spacer(Modifier.height(16.dp))

    // The label is a string resource id, which LabeledSwitch resolves itself.
    LabeledSwitch(
        label = R.string.screen_subscription_push,
        checked = checked,
        onCheckedChanged = onCheckedChanged,
        enabled = enabled,
    )
}

/**
 * Uses the same card layout as PushSwitch but stacks four elements (title, body text, switch and
 * caption) with 16 dp between each pair.
 */
@Composable
fun ValiuzSection(
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    enabled: Boolean
) = Column(
    modifier = Modifier
        .background(
            color = ColorPalette.background,
            shape = ShapeTokens.section,
        )
        .fillMaxWidth(),
    horizontalAlignment = Alignment.Start,
) {
    Text(
        text = stringResource(R.string.screen_subscription_valiuz_title),
        color = ColorPalette.text,
        style = AppTypography.readexTitle18,
    )
    Spacer(Modifier.height(16.dp))
    // The body text explains the option above its switch in the 14 sp body style.
    Text(
        text = stringResource(R.string.screen_subscription_valiuz_content),
        color = ColorPalette.text,
        style = AppTypography.openSansBody14,
    )
    Spacer(Modifier.height(16.dp))
    // The checked state and the callback pass straight through, so this section keeps no state of
    // its own.
    LabeledSwitch(
        label = R.string.screen_subscription_valiuz_switch_label,
        checked = checked,
        onCheckedChanged = onCheckedChanged,
        enabled = enabled,
    )
    Spacer(Modifier.height(16.dp))
    // The caption comes last, under the switch, in the 12 sp caption style.
    Text(
        text = stringResource(R.string.screen_subscription_valiuz_caption),
        color = ColorPalette.text,
        style = AppTypography.openSansCaption12,
    )
}
