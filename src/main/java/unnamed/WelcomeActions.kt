/*
 * Lays out the welcome screen's two full-width buttons, pinned to the bottom edge: a filled login
 * button in the accent colors, with an outlined create-account button below it. It holds no state
 * and each button passes its click straight to the caller's lambda. Sizes are fixed: 16dp side
 * padding, 32dp above and below, and 16dp between the buttons.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/**
 * The welcome screen's two actions at the bottom: log in, and create an account.
 */
@Composable
fun WelcomeActions(onLoginRequested: () -> Unit, onCreateAccountRequested: () -> Unit) {
    // The box fills the screen only so that the column can be aligned to its bottom center.
    // Anything behind the buttons has to be drawn by the caller.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Login comes first, so it sits above create account. Its label reuses the login
            // screen's password button string.
            Button(
                onClick = onLoginRequested,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ColorPalette.accent,
                    contentColor = ColorPalette.onAccent,
                ),
            ) {
                Text(text = stringResource(id = R.string.screen_login_password_button_label))
            }
            OutlinedButton(
                onClick = onCreateAccountRequested,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The outlined button keeps its default container, so only the text color is taken
                // from the palette.
                Text(
                    text = stringResource(id = R.string.screen_welcome_create_account_cta),
                    color = ColorPalette.textButton,
                )
            }
        }
    }
}
