/*
 * Lays out the change-password form: the old password field, a divider, the new and confirm fields
 * from PasswordSection, and a submit button at the bottom. Every field value and the old-password
 * error come from uiState, and edits go straight back through the callbacks, so the screen keeps
 * no text of its own. The button is enabled only while the local checks below pass.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.changepassword.ChangePasswordUiState
import dev.Flunch1.R
import java.util.regex.Pattern

@Composable
fun ChangePasswordContent(
    uiState: ChangePasswordUiState,
    onOldPasswordChanged: (String) -> Unit,
    onNewPasswordChanged: (String) -> Unit,
    onConfirmPasswordChanged: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    onSubmit: Function0<Unit>,
    paddingValues: PaddingValues
) {

    // The outer padding keeps content clear of the scaffold bars. The scroll comes before the
    // horizontal padding and background, so the card background scrolls with the content.
    // animateContentSize springs any change in the column's size.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .background(ColorPalette.surface, ShapeTokens.card)
            .animateContentSize(animationSpec = spring(stiffness = 200f)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(R.string.screen_change_password_title),
            color = ColorPalette.textColor,
            style = AppTypography.readexHeadline21
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.screen_change_password_hint),
            color = ColorPalette.textColor,
            style = AppTypography.openSansCaption12
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The password keyboard type is requested here, and the error state is read from
        // uiState.oldPasswordHasError, which this screen never sets.
        TextFieldComposable(
            value = uiState.oldPassword,
            onValueChange = onOldPasswordChanged,
            label = R.string.screen_change_password_old_password_label,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            isError = uiState.oldPasswordHasError,
            errorString = stringResource(id = R.string.screen_change_password_old_password_error)
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The divider is inset 58.5 dp on each side, inside the column's own 16 dp padding.
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = 58.5.dp),
            thickness = 1.dp,
            color = ColorPalette.dividerColor
        )
        Spacer(modifier = Modifier.height(12.dp))
        PasswordSection(
            password = uiState.newPassword,
            confirmPassword = uiState.confirmPassword,
            onPasswordChanged = onNewPasswordChanged,
            onConfirmPasswordChanged = onConfirmPasswordChanged
        )
        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.height(32.dp))
        // Besides the character rules noted below, submission needs a non-empty old password, a
        // matching confirmation and no old-password error. Pattern.matches must match the whole
        // string, hence the leading and trailing .*. For example, "Secret12!" passes with 9
        // characters, S, 1 and !, while "secret12!" fails for lack of an upper-case letter.
        val oldPassword = uiState.oldPassword
        val password = uiState.newPassword
        val confirmPassword = uiState.confirmPassword
        val oldPasswordHasError = uiState.oldPasswordHasError
        // The new password needs 8+ characters with an upper-case letter, a digit and a special character
        val isValid = oldPassword.isNotEmpty()
                && password.length > 7
                && Pattern.matches("(.*[A-Z].*)", password)
                && Pattern.matches("(.*\\d.*)", password)
                && Pattern.matches(".*[#?!.,@\$%^&*_+\u20ac=\u00f7:-].*", password)
                && password == confirmPassword
                && !oldPasswordHasError
        // enabled follows isValid, which is recomputed on each recomposition as uiState changes.
        IconButton(
            icon = R.string.screen_change_password_valid_cta,
            enabled = isValid,
            onClicked = remember(keyboardController, onSubmit) {
                ChangePasswordSubmitAction(keyboardController, onSubmit)
            }
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Reserves the navigation bar's height at the bottom so the button can scroll clear of the
        // bar.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
