/*
 * Builds the reset-password UI in Compose. ResetPasswordScreen collects the view model's combined
 * state, splits it into form state and error toast state, and hands them to a scaffold with a
 * back-button top bar and a loading flag. RedirectToLoginEffect watches the navigate-to-login
 * flag, calls the login callback and clears the flag through the view model, so navigation fires
 * once per request. ResetPasswordForm holds no state of its own: it shows the password values it
 * is given and reports edits and submits through callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.ui.reset_password.viewmodel.ResetPasswordViewModel
import dev.Flunch1.R

/**
 * Allows user to reset a password.
 */
@Composable
fun ResetPasswordForm(
    newPassword: String,
    confirmPassword: String,
    onNewPasswordChanged: (String) -> Unit,
    onConfirmPasswordChanged: (String) -> Unit,
    onSubmitRequested: () -> Unit,
    isBusy: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .consumeWindowInsets(WindowInsets(0))
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(id = R.string.screen_reset_password_title_label),
            style = AppTypography.readexHeadline28
        )
        Spacer(modifier = Modifier.height(32.dp))
        PasswordSection(
            password = newPassword,
            confirmPassword = confirmPassword,
            onPasswordChanged = onNewPasswordChanged,
            onConfirmPasswordChanged = onConfirmPasswordChanged,
            hintId = R.string.screen_reset_password_password_field_hint,
            confirmHintId = R.string.screen_reset_password_confirm_password_field_hint
        )

        Spacer(modifier = Modifier.height(32.dp))
        // Submitting is allowed only when the new password has at least 8 characters, an A-Z
        // letter, a digit and one of the listed symbols, equals the confirmation, and no request
        // is running; for example "Abcdefg1!" passes, while "abcdefg1!" fails for lack of an
        // uppercase letter.
        IconButton(
            enabled = newPassword.length > 7 &&
                    @Suppress("RegExpSimplifiable")
                    newPassword.matches("(.*[A-Z].*)".toRegex()) &&
                    newPassword.matches(@Suppress("RegExpRedundantEscape") "(.*\\d.*)".toRegex()) &&
                    newPassword.matches(@Suppress("RegExpRedundantEscape") ".*[#?!.,@\$%^&*_+€=÷:-].*".toRegex()) &&
                    newPassword == confirmPassword &&
                    !isBusy,
            onClicked = onSubmitRequested,
            icon = R.string.screen_reset_password_confirm_button_label
        )

        Spacer(modifier = Modifier.height(32.dp))
        // This spacer takes the height of the on-screen keyboard, reserving that space at the
        // bottom of the column while it is open.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.ime))
    }
}

/**
 * Calls [onLoginRequested] and resets the flag through [updateShouldRedirectToLogin]
 * when [shouldRedirectToLogin] is true.
 */
@Composable
fun RedirectToLoginEffect(
    shouldRedirectToLogin: Boolean,
    updateShouldRedirectToLogin: (Boolean) -> Unit,
    onLoginRequested: () -> Unit
) {
    // Keying on the flag restarts the effect whenever it changes; setting it back to false after
    // navigating means a restart or recomposition will not call onLoginRequested again.
    LaunchedEffect(shouldRedirectToLogin) {
        if (shouldRedirectToLogin) {
            onLoginRequested()
            updateShouldRedirectToLogin(false)
        }
    }
}

@Composable
fun ResetPasswordScreen(
    onBackRequested: () -> Unit,
    onLoginRequested: () -> Unit,
    model: ResetPasswordViewModel = hiltViewModel()
) {
    // Each new combined state recomposes the screen, and form and toast state are read from that
    // same snapshot.
    val uiState by model.combinedState.collectAsState()
    val resetPasswordUiState = uiState.resetPasswordUiState
    val errorToastUiState = uiState.errorToastComponentUiState

    val shouldRedirectToLogin = resetPasswordUiState.shouldNavigateToLogin
    RedirectToLoginEffect(
        shouldRedirectToLogin = shouldRedirectToLogin,
        updateShouldRedirectToLogin = model::updateNavigateToLogin,
        onLoginRequested = onLoginRequested
    )

    val isBusy = resetPasswordUiState.isBusy

    // The view model is passed whole to the card content, and its loadingTracker to the floating
    // content.
    ScaffoldComposable(
        content = { ResetPasswordCardContent(resetPasswordUiState, model) },
        isLoading = isBusy,
        topBar = { BackButtonContent(onBackRequested) },
        floatingContent = { OnboardingContent(Modifier, model.loadingTracker, errorToastUiState) }
    )
}
