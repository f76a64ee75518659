/*
 * Change-password screen. The route reads the view model's combined UI state list, passes the
 * password state and model callbacks into a Scaffold with a back-button top bar, and reacts when
 * the change completes. An error toast is laid over the form in the same Box.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.model.changepassword.ChangePasswordUiState
import com.lanlevio.myflunch.ui.profile.personalinfo.changepassword.viewmodel.ChangePasswordViewModel
import dev.Flunch1.R

/**
 * Wraps the form overload in a Scaffold, forwarding the Scaffold's inner padding and the current
 * software keyboard controller, which may be null.
 */
@Composable
fun ChangePasswordContent(
    onBackRequested: () -> Unit,
    uiState: ChangePasswordUiState,
    onOldPasswordChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onConfirmPasswordChanged: (String) -> Unit,
    changePasswordRequested: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Scaffold(
        topBar = {
            BackButtonContent(onBackRequested)
        }
    ) { innerPadding ->
        ChangePasswordContent(
            paddingValues = innerPadding,
            uiState = uiState,
            onOldPasswordChanged = onOldPasswordChanged,
            onNewPasswordChanged = onPasswordChanged,
            onConfirmPasswordChanged = onConfirmPasswordChanged,
            keyboardController = keyboardController,
            onSubmit = changePasswordRequested
        )
    }
}

@Composable
fun ChangePasswordRoute(
    modifier: Modifier = Modifier,
    onBackRequested: () -> Unit,
    model: ChangePasswordViewModel = hiltViewModel(),
    onPersonalInfoRequested: (String) -> Unit,
) {
    val uiStates = model.combinedUiState.collectAsState()
    // The combined list must hold a ChangePasswordUiState and an ErrorToastComponentUiState, since
    // first() throws if either is missing; when several match, the first wins.
    val uiState = uiStates.value.filterIsInstance<ChangePasswordUiState>().first()
    val errorToast = uiStates.value.filterIsInstance<ErrorToastComponentUiState>().first()

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // remember(model) keeps the same handler instances across recompositions until the model
        // changes.
        ChangePasswordContent(
            onBackRequested = onBackRequested,
            uiState = uiState,
            onOldPasswordChanged = remember(model) { ChangePasswordInputHandler(model) },
            onPasswordChanged = remember(model) { ChangePasswordFieldUpdater(model) },
            onConfirmPasswordChanged = model::updateConfirmPassword,
            changePasswordRequested = model::changePassword
        )

        // Resolved here because stringResource is composable and cannot be called inside the
        // LaunchedEffect below.
        val message = stringResource(R.string.screen_change_password_toast_confirm)
        // Runs on first composition and whenever isPasswordChanged changes. False or null resets
        // the change state, so entering the screen resets it too.
        LaunchedEffect(uiState.isPasswordChanged) {
            if (uiState.isPasswordChanged == true) {
                // Coming from MFA only goes back; otherwise personal info opens with the
                // confirmation text.
                if (uiState.isCameFromMFA) {
                    onBackRequested()
                } else {
                    onPersonalInfoRequested(message)
                }
            } else {
                model.resetChangePassword()
            }
        }

        // Declared after the form, so the Box draws the toast on top, pinned to the top centre.
        OnboardingContent(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            handler = model.errorController,
            uiState = errorToast
        )
    }
}
