/*
 * Feeds the form its text values from uiState and routes every change to the view model's update
 * methods; the busy flag also comes from uiState.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.lanlevio.myflunch.model.reset_password.ResetPasswordUiState
import com.lanlevio.myflunch.ui.reset_password.viewmodel.ResetPasswordViewModel

/**
 * The reset form bound to its view model; submitting runs [ResetPasswordSubmit] through
 * [ResetPasswordRetryHandler].
 */
@Composable
fun ResetPasswordCardContent(uiState: ResetPasswordUiState, model: ResetPasswordViewModel) {
    // Remembered per view model, so the handler object survives recomposition and is rebuilt only
    // when the model changes.
    val submit = remember(model) {
        ResetPasswordRetryHandler(0, model, ResetPasswordViewModel::class.java, "submit", "submit()V", 0)
    }
    ResetPasswordForm(
        newPassword = uiState.newPassword,
        confirmPassword = uiState.confirmPassword,
        onNewPasswordChanged = model::updateNewPassword,
        onConfirmPasswordChanged = model::updateConfirmPassword,
        onSubmitRequested = { submit() },
        isBusy = uiState.isBusy,
    )
}
