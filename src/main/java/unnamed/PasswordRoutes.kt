/*
 * Wires the password routes to their screens, turning each screen's outcome callbacks into
 * AppNavigator moves. Only the weak-password route watches its view model's state. It navigates
 * from a LaunchedEffect and feeds the shared change-password form a ChangePasswordUiState copied
 * from the weak-password state, with field updaters bound to the view model.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.lanlevio.myflunch.model.changepassword.ChangePasswordUiState
import com.lanlevio.myflunch.ui.weak_password.viewmodel.WeakPasswordViewModel

/** Route `forgottenpassword?email=`: the e-mail form, then the sent page. */
@Composable
fun ForgottenPasswordContent(backstack: AppNavigator) {
    // The e-mail entered on the form is passed on to login, so the login field arrives already
    // filled.
    ForgottenPasswordScreens.ForgottenPasswordRoute(
        onLoginRequested = { email -> backstack.navigateToLogin(email = email) },
        onBackRequested = backstack::goBack,
        model = hiltViewModel(),
    )
}

/** Route `updatepassword?token=`: the new password from the e-mailed link, then login. */
@Composable
fun UpdatePasswordContent(backstack: AppNavigator) {
    // Login opens with no arguments here, so its e-mail and toast take the route defaults of ""
    // and -1.
    ResetPasswordScreen(
        onBackRequested = backstack::goBack,
        onLoginRequested = { backstack.navigateToLogin() },
        model = hiltViewModel(),
    )
}

/** Route `updatepassword_deeplink?token=`: the same screen; its view model reads the same `token`. */
@Composable
fun UpdatePasswordDeeplinkContent(backstack: AppNavigator) = UpdatePasswordContent(backstack)

/**
 * Route `weakpassword`: the forced change after a login with a weak password, then home (or the
 * card creation for an account without a card).
 */
@Composable
fun WeakPasswordContent(backstack: AppNavigator) {
    val model: WeakPasswordViewModel = hiltViewModel()
    // collectAsState recomposes the route each time the view model emits a new combined state.
    val combinedUiState by model.combinedUiState.collectAsState()
    val uiState = combinedUiState.weakPasswordUiState
    // Keyed on the two flags, so the effect runs again only when one of them changes. If both are
    // true, home is navigated to first and createfidelity second.
    LaunchedEffect(uiState.shouldNavigateToHome, uiState.shouldNavigateToCreateFidelity) {
        if (uiState.shouldNavigateToHome) backstack.navigateToHome()
        if (uiState.shouldNavigateToCreateFidelity) backstack.navigate("createfidelity")
    }
    // remember(model) builds each updater once per view model instance instead of on every
    // recomposition.
    val oldPasswordUpdater = remember(model) { ViewModelUpdateFunction(model) }
    // Bound to the view model's updateConfirmPassword, given by name and signature.
    val confirmPasswordUpdater = remember(model) {
        PasswordUpdateFunction(1, model, WeakPasswordViewModel::class.java, "updateConfirmPassword", "updateConfirmPassword(Ljava/lang/String;)V", 0)
    }
    Column {
        WeakPasswordConfirmContent()
        // The arguments are positional, so their order has to follow ChangePasswordUiState's
        // constructor. The copy is rebuilt on every recomposition, and the empty PaddingValues
        // adds no padding.
        ChangePasswordContent(
            uiState = ChangePasswordUiState(uiState.oldPassword, uiState.newPassword, uiState.confirmPassword, uiState.oldPasswordHasError, uiState.isBusy, uiState.isPasswordChanged),
            onOldPasswordChanged = { oldPasswordUpdater(it) },
            onNewPasswordChanged = remember(model) { WeakPasswordUpdater(model) },
            onConfirmPasswordChanged = { confirmPasswordUpdater(it) },
            keyboardController = LocalSoftwareKeyboardController.current,
            onSubmit = model::updatePassword,
            paddingValues = PaddingValues(),
        )
    }
}

/** Route `changepassword`: old, new and confirmed password, then personal info with its toast. */
@Composable
fun ChangePasswordContent(backstack: AppNavigator, host: NavHostController) {
    // Popping personalinfo inclusively before navigating replaces the old personal info screen
    // with one carrying the new toast, instead of stacking a second copy.
    ChangePasswordRoute(
        onBackRequested = backstack::goBack,
        model = hiltViewModel(),
        onPersonalInfoRequested = { toast -> host.popBackStack("personalinfo?toast={toast}", inclusive = true); backstack.navigateToPersonalInfo(toast) },
    )
}
