/*
 * Builds the personal information screen. It shows read-only identity, address and partner
 * sections fed by a nullable UserAccount, plus subscription toggles, one error snackbar and a
 * delete-account confirmation. PersonalInfoScreen collects three state flows from two view models,
 * flattens them into plain values and callbacks, and hands them to PersonalInfoContent, which
 * wraps them in a Scaffold with a top bar. Toggle changes go to SubscriptionViewModel, while the
 * dialog flag, account deletion and account-side error dismissal go to PersonalInfoViewModel. Once
 * that model reports the account deleted, control leaves through onLoginRequested.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import com.lanlevio.myflunch.ui.profile.personalinfo.viewmodel.PersonalInfoViewModel
import com.lanlevio.myflunch.ui.profile.subscription.viewmodel.SubscriptionViewModel
import dev.Flunch1.R

/**
 * Lists the postal address fields in a fixed order. With a null account every field is still
 * emitted, each with a null value.
 */
@Composable
fun AddressSection(account: UserAccount?){
    Column(
        modifier = Modifier
            .background(ColorPalette.sectionBackground, ShapeTokens.sectionShape)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            text = stringResource(R.string.screen_personal_info_address_title),
            style = AppTypography.readexTitle18,
            color = ColorPalette.title
        )
        Spacer(modifier = Modifier.height(16.dp))

        PersonalInfoField(
            textId = R.string.screen_personal_info_address_country,
            value = account?.countryName,
        )

        PersonalInfoField(
            textId = R.string.screen_personal_info_address_zipcode,
            value = account?.zipCode,
        )

        PersonalInfoField(
            textId = R.string.screen_personal_info_address_city,
            value = account?.city,
        )

        PersonalInfoField(
            textId = R.string.screen_personal_info_address_street_name,
            value = account?.street,
        )

        PersonalInfoField(
            textId = R.string.screen_personal_info_address_number,
            value = account?.house,
        )

        PersonalInfoField(
            textId = R.string.screen_edit_personal_info_more_info,
            value = account?.addrLine1,
        )

        PersonalInfoField(
            textId = R.string.screen_edit_personal_info_building,
            value = account?.addrLine2,
        )
    }
}

/**
 * Uses the same field layout as the address section but without the section background. Birthdate,
 * phone and email come from account methods rather than properties.
 */
@Composable
fun IdentitySection(account: UserAccount?){
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            text = stringResource(R.string.screen_personal_info_title),
            style = AppTypography.readexTitle18,
            color = ColorPalette.title
        )

        Spacer(modifier = Modifier.height(16.dp))

        // civility() yields a string resource id. The let skips stringResource when the account or
        // that id is null, so a lookup never runs without an id.
        val civility =  account?.civility()?.let { stringResource(it) }
        PersonalInfoField(
            textId = R.string.screen_personal_info_civility,
            value = civility,
        )

        PersonalInfoField(
            textId = R.string.screen_personal_info_last_name,
            value = account?.lastName,
        )

        PersonalInfoField(
            textId = R.string.screen_personal_info_first_name,
            value = account?.firstName,
        )

        PersonalInfoField(
            textId = R.string.screen_personal_info_birthdate,
            value = account?.birthdate(),
        )

        PersonalInfoField(
            textId = R.string.screen_personal_info_phone,
            value = account?.phone(),

        )

        PersonalInfoField(
            textId = R.string.screen_personal_info_email,
            value = account?.email(),
        )

    }
}

/**
 * Shows a single labelled value that the caller passes in directly instead of reading it from an
 * account.
 */
@Composable
fun PartnerSection(value: String?){
    Column(
        modifier = Modifier
            .background(ColorPalette.sectionBackground, ShapeTokens.sectionShape)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.screen_personal_info_partner_title),
            style = AppTypography.readexTitle18,
            color = ColorPalette.title
        )
        Spacer(modifier = Modifier.height(16.dp))
        PersonalInfoField(
            textId = R.string.screen_personal_info_partner_label,
            value = value,
        )
    }
}

@Composable
fun PersonalInfoContent(
    account: UserAccount?,
    infos: RestaurantInfos?,
    onBackRequested: () -> Unit,
    onEditRequested: () -> Unit,
    onEditPasswordRequested: () -> Unit,
    showDialogDeleteAccount: (Boolean) -> Unit,
    sms: Boolean,
    onSmsChanged: (Boolean) -> Unit,
    smsTraiteur: Boolean,
    onSmsTraiteurChanged: (Boolean) -> Unit,
    newsletter: Boolean,
    onNewsletterChanged: (Boolean) -> Unit,
    emailTraiteur: Boolean,
    onEmailTraiteurChanged: (Boolean) -> Unit,
    isLoading: Boolean,
    showLoading: Boolean
){
    // The content slot comes from a call with fifteen positional arguments, so their order, not
    // their names, decides where each value lands; adding or reordering parameters must keep both
    // lists aligned. The zero insets stop the Scaffold from adding system-bar padding to the
    // content.
    Scaffold(
        topBar = { PersonalInfoTopBar(onBackRequested = onBackRequested) },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        content = PersonalInfoContent(
            showLoading, account, sms, onSmsChanged, smsTraiteur, onSmsTraiteurChanged, newsletter, onNewsletterChanged,
            emailTraiteur, onEmailTraiteurChanged, isLoading, infos, showDialogDeleteAccount, onEditRequested, onEditPasswordRequested
        ),
    )
}

@Composable
fun PersonalInfoScreen(
    model: PersonalInfoViewModel = viewModel(),
    model1: SubscriptionViewModel = viewModel(),
    onBackRequested: () -> Unit,
    onEditRequested: () -> Unit,
    onEditPasswordRequested: () -> Unit,
    onLoginRequested: (String) -> Unit,
) {

    // Each collected flow recomposes the screen when it changes. Account and restaurant data come
    // from the personal info model, and the subscription flags come from the second model.
    val personalInfoState by model.uiStateFlow.collectAsState()
    val subscriptionUiState by model1.uiStateFlow.collectAsState()
    val restaurantState by model.restaurantState.collectAsState()
    // Ties the subscription model to the current lifecycle owner's lifecycle; ObserveLifecycle
    // decides how it reacts to lifecycle events.
    ObserveLifecycle(model1, LocalLifecycleOwner.current.lifecycle)

    Box(modifier = Modifier) {
        // isLoading receives the negated subscription flag, so it is true while subscriptions are
        // not loading. showLoading is true if either model is loading. For example, personal info
        // loading with subscriptions idle gives both values true.
        PersonalInfoContent(
            account = personalInfoState.userAccount,
            infos = restaurantState,
            onBackRequested = { onBackRequested() },
            onEditRequested = { onEditRequested() },
            onEditPasswordRequested = { onEditPasswordRequested() },
            showDialogDeleteAccount = { model.updateShowDialogDeleteAccount(it) },
            sms = subscriptionUiState.sms,
            onSmsChanged = { model1.setSms(it) },
            smsTraiteur = subscriptionUiState.smsTraiteur,
            onSmsTraiteurChanged = { model1.setSmsTraiteur(it) },
            newsletter = subscriptionUiState.newsletter,
            onNewsletterChanged = { model1.setNewsletter(it) },
            emailTraiteur = subscriptionUiState.emailTraiteur,
            onEmailTraiteurChanged = { model1.setEmailTraiteur(it) },
            isLoading = !subscriptionUiState.isLoading,
            showLoading = (personalInfoState.isLoading || subscriptionUiState.isLoading)
        )

        // A personal info error takes precedence over a subscription error
        var onErrorDismissed: (Boolean) -> Unit = { model1.setErrorVisible(it) }
        // Routes dismissal to the model that owns the shown error. Without this swap, dismissing
        // would clear the subscription flag and leave the personal info error visible.
        if (personalInfoState.showError) {
            onErrorDismissed = { model.updateShowError(it) }
        }

        ErrorSnackbar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            visible = if (personalInfoState.showError) {
                // The same showError test picks both visibility and message, so the flag and its
                // text always come from one model.
                personalInfoState.showError
            } else {
                subscriptionUiState.isRequestError
            },
            message = if (personalInfoState.showError) {
                personalInfoState.errorLabel
            } else {
                subscriptionUiState.requestError
            },
            onDismiss = { onErrorDismissed(false) },
        )

        // Confirming only calls deleteAccount and does not clear the flag here, so the dialog
        // stays until the model changes it.
        if (personalInfoState.showDialogDeleteAccount) {
            AlertDialogs.ConfirmDialog(
                title = stringResource(R.string.screen_personal_info_delete_dialog_title),
                content = stringResource(R.string.screen_personal_info_delete_dialog_content),
                ok = stringResource(R.string.screen_personal_info_delete_dialog_ok),
                cancel = stringResource(R.string.screen_personal_info_delete_dialog_cancel),
                onConfirm = { model.deleteAccount() },
                onDismiss = { model.updateShowDialogDeleteAccount(false) },
            )
        }

        // Keyed on the deleted flag, the effect restarts whenever that value changes. Comparing
        // with == true lets false or null pass without navigating.
        LaunchedEffect(personalInfoState.isAccountDeleted) {
            if (personalInfoState.isAccountDeleted == true) {
                // Passes the email of the account still held in state, or an empty string when the
                // account or its email is null.
                onLoginRequested(personalInfoState.userAccount?.email().orEmpty())
            }
        }
    }
}
