/*
 * Wraps Material 3's OutlinedTextField as the app's full-width, single-line input: the caller owns
 * the text and gets every edit through onValueChange, the hint comes from a string resource, and
 * the error message shows only while isError holds.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * The app's single-line text field: a hint, and under it the error message while [isError].
 */
@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
    value: String,
    @StringRes hintRes: Int,
    isError: Boolean,
    errorMessage: String,
    enabled: Boolean,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        placeholder = { Text(stringResource(hintRes)) },
        isError = isError,
        supportingText = if (isError) { { Text(errorMessage, color = ColorPalette.errorColor) } } else null,
        singleLine = true,
    )
}
