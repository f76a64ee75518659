/*
 * Holds no text of its own: the field shows value and hands every keystroke to onValueChange, so
 * nothing typed appears until the caller stores the new string and passes it back. It is always
 * one line and always full width, added on top of the caller's modifier.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The app's form field: a full-width outlined field with its label, an error state with an
 * optional message under it, and masked input for password keyboards.
 */
@Composable
fun TextFieldComposable(
    value: String,
    onValueChange: (String) -> Unit,
    @StringRes label: Int,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorString: String? = null,
    readOnly: Boolean = false,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // The message line appears only when isError is true and errorString is non-empty. isError
    // with a null message gives error colours and no line, and a message with isError false shows
    // nothing. A Password keyboard type always masks, and the caller's visualTransformation then
    // goes unused.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        readOnly = readOnly,
        label = { Text(stringResource(label)) },
        trailingIcon = trailingIcon,
        supportingText = if (isError && !errorString.isNullOrEmpty()) ({ Text(errorString) }) else null,
        isError = isError,
        visualTransformation = if (keyboardOptions.keyboardType == KeyboardType.Password) PasswordVisualTransformation() else visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
    )
}
