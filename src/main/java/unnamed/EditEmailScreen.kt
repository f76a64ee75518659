/*
 * Builds the e-mail change form from hoisted state: every field value and the error flag come in
 * as parameters, and edits, cancel and the change request go out through callbacks. The only thing
 * kept across recompositions is the remembered click action that closes the keyboard before
 * requesting the change.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/**
 * The e-mail change screen: the current address, the new one and its confirmation, the change
 * button and a cancel link. EditPersonalInfoContent calls it in compiled form, with its Composer
 * and changed flags.
 */
@Composable
fun EditEmailScreen(
    modifier: Modifier,
    oldEmail: String,
    newEmail: String,
    onNewEmailChanged: (String) -> Unit,
    confirmEmail: String,
    onConfirmEmailChanged: (String) -> Unit,
    onBackRequested: () -> Unit,
    onUpdateEmailRequested: () -> Unit,
    allFieldsMandatoryError: Boolean
) {
    // The focus manager is used to drop focus, and so the keyboard, when the change is requested.
    val ui = LocalFocusManager.current
    // Outer padding of 16 dp horizontally and 32 dp vertically applies on top of the caller's
    // modifier.
    Column(modifier = modifier.padding(horizontal = 16.dp, vertical = 32.dp)) {
        Text(
            text = stringResource(R.string.screen_edit_email_title),
            color = ColorPalette.text,
            style = AppTypography.readexHeadline21,
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The current address is only shown, not editable.
        PersonalInfoField(textId = R.string.screen_edit_email_old_label, value = oldEmail)
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(R.string.common_all_fields_mandatory),
            color = ColorPalette.text,
            style = AppTypography.openSansCaption12,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The same options are used for both email fields.
        val textFieldOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
        // Both fields show the error state from the same flag, so one flag marks both.
        TextFieldComposable(
            value = newEmail,
            onValueChange = onNewEmailChanged,
            label = R.string.screen_edit_email_new_email,
            isError = allFieldsMandatoryError,
            keyboardOptions = textFieldOptions,
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextFieldComposable(
            value = confirmEmail,
            onValueChange = onConfirmEmailChanged,
            label = R.string.screen_edit_email_confirm_email,
            isError = allFieldsMandatoryError,
            keyboardOptions = textFieldOptions,
        )
        Spacer(modifier = Modifier.height(32.dp))
        val updateEnabled: Boolean = !(newEmail.isBlank() || confirmEmail.isBlank() || allFieldsMandatoryError)
        // The keyboard closes before the change is requested.
        val updateAction = remember(ui, onUpdateEmailRequested) { { ui.clearFocus(); onUpdateEmailRequested() } }
        // Because the action is remembered on the focus manager and the callback, the button gets
        // the same lambda until one of them changes.
        IconButton(enabled = updateEnabled, onClicked = updateAction, icon = R.string.screen_edit_email_confirm_cta)
        Spacer(modifier = Modifier.height(12.dp))
        // Clickable comes before padding, so the 16 dp padding lies inside the tappable area.
        Text(
            text = stringResource(R.string.common_cancel),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clickable(onClick = onBackRequested)
                .padding(16.dp),
            color = ColorPalette.text,
            style = AppTypography.openSansBody14Medium,
        )
    }
}
