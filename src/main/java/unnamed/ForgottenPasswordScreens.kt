/*
 * Builds the forgotten-password flow: a form that requests a reset email, and a confirmation
 * screen shown once the email is sent. ForgottenPasswordRoute collects the view model's uiState
 * and picks the screen by isEmailSent. Typing goes to updateEmail, the send button calls
 * checkForgottenPasswordEmail, and errors appear in a snackbar laid over the form. System back,
 * the back button and the confirmation screen's retry action all call onBackRequested.
 */
package unnamed

import android.util.Patterns
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.model.forgottenpassword.ForgottenPasswordUiState
import com.lanlevio.myflunch.ui.forgottenpassword.viewmodel.ForgottenPasswordViewModel
import dev.Flunch1.R

object ForgottenPasswordScreens {
    @Composable
    fun EmailSentContent(
        onBackRequested: () -> Unit,
        email: String
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.Background, BorderShape.Default),
            verticalArrangement = Arrangement.Top
        ) {
            BackButtonContent(onBackRequested)
            Spacer(Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.screen_email_sent_title),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = ColorPalette.TextPrimary,
                style = AppTypography.readexHeadline28
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = email,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = ColorPalette.TextPrimary,
                style = AppTypography.readexTitle18
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.screen_email_sent_content),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = ColorPalette.TextSecondary,
                style = AppTypography.openSansBody14
            )
            Spacer(Modifier.height(64.dp))
            // The retry action invokes onBackRequested, the same callback as the back button
            // above.
            IconButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                onClicked = onBackRequested,
                icon = R.string.screen_email_retry_action
            )
            Spacer(Modifier.height(32.dp))
        }
    }

    @Composable
    fun ForgottenPasswordContent(
        onBackRequested: () -> Unit,
        onEmailChanged: (String) -> Unit,
        email: String,
        onSendMailRequested: () -> Unit,
        loading: Boolean
    ) {
        // The ime inset padding comes before background, so the whole column, background included,
        // shrinks above the on-screen keyboard and the send button stays reachable while typing.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.ime)
                .background(ColorPalette.Background, BorderShape.Default),
            verticalArrangement = Arrangement.Top
        ) {
            BackButtonContent(onBackRequested)
            Spacer(Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.screen_forgotten_password_title),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = ColorPalette.TextPrimary,
                style = AppTypography.readexHeadline28
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.screen_forgotten_password_content),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = ColorPalette.TextSecondary,
                style = AppTypography.openSansBody14
            )
            Spacer(Modifier.height(32.dp))
            // Controlled field: it shows only what email holds, so a keystroke appears only after
            // it comes back through onEmailChanged as a new email value.
            TextFieldComposable(
                modifier = Modifier.padding(horizontal = 16.dp),
                onValueChange = onEmailChanged,
                value = email,
                label = R.string.screen_forgotten_password_field_email,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )
            Spacer(Modifier.height(64.dp))
            val enabled = !loading &&
                    email.isNotEmpty() &&
                    Patterns.EMAIL_ADDRESS.matcher(email).matches()
            IconButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                enabled = enabled,
                onClicked = onSendMailRequested,
                icon = R.string.screen_forgotten_password_send_email_action
            )
            Spacer(Modifier.height(32.dp))
        }
    }

    @Composable
    fun ForgottenPasswordRoute(
        onLoginRequested: (String) -> Unit,
        onBackRequested: () -> Unit,
        model: ForgottenPasswordViewModel = hiltViewModel()
    ) {
        // Delegated state: every read of uiState below, including those inside lambdas and the
        // effect, gets the value current at that moment.
        val uiState: ForgottenPasswordUiState by model.uiState.collectAsState()
        val focusManager = LocalFocusManager.current
        // System back acts like the back button on both screens.
        BackHandler(onBack = onBackRequested)
        val isEmailSent = uiState.isEmailSent
        // Restarts each time isEmailSent flips, and runs once on entry. The tracker receives the
        // view model's tracking manager and uiState flow and is invoked with this effect's
        // coroutine scope, so any work it starts there is cancelled on the next restart or when
        // the route leaves composition.
        LaunchedEffect(isEmailSent) {
            PasswordResetFunnelTracker(model.trackingManager, model.uiState)(this)
            // After the email is sent, focus leaves the email field so the keyboard does not stay
            // over the confirmation screen.
            if (uiState.isEmailSent) focusManager.clearFocus()
        }
        if (uiState.isEmailSent) {
            EmailSentContent(
                onBackRequested = onBackRequested,
                email = uiState.email
            )
        } else {
            Box {
                ForgottenPasswordContent(
                    onBackRequested = onBackRequested,
                    onEmailChanged = model::updateEmail,
                    email = uiState.email,
                    onSendMailRequested = {
                        model.checkForgottenPasswordEmail(
                            email = uiState.email
                        )
                    },
                    loading = uiState.isLoading
                )
                // Drawn after the form inside the Box, so it sits on top, pinned to the bottom
                // center 32dp above the edge. Its visibility follows isForgottenPasswordError, and
                // dismissing it goes back to the view model.
                ErrorSnackbar(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
                    message = uiState.forgottenPasswordError,
                    visible = uiState.isForgottenPasswordError,
                    onDismiss = model::updateIsForgottenPasswordError
                )
            }
        }
    }
}
