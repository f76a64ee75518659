/*
 * Renders the password and confirmation inputs with a list of rule rows, each showing the error
 * color and icon while the typed password breaks that rule. The caller owns both strings: the
 * inputs only report edits through the callbacks, and every rule is worked out again from the
 * current values on each recomposition. By default both fields use password keyboards, with Next
 * on the first field and Done on the second.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import dev.Flunch1.R
import java.util.regex.Pattern

/**
 * Fields, spacers and rows are emitted straight into the caller's layout with no wrapper, so they
 * only stack vertically if the caller supplies a column.
 */
@Composable
fun PasswordSection(
    password: String,
    confirmPassword: String,
    onPasswordChanged: (String) -> Unit,
    onConfirmPasswordChanged: (String) -> Unit,
    passwordTextFieldOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Next,
    ),
    passwordTextFieldDefaults: KeyboardActions = KeyboardActions.Default,
    confirmPasswordTextFieldOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Done,
    ),
    confirmPasswordTextFieldDefaults: KeyboardActions = KeyboardActions.Default,
    passwordFocusRequester: FocusRequester = FocusRequester.Default,
    @StringRes hintId: Int = R.string.screen_create_account_password_hint,
    @StringRes confirmHintId: Int = R.string.screen_create_account_confirm_password_hint,
) {
    // Only this field is tied to the focus requester, so a caller can move focus to the first
    // input.
    TextFieldComposable(
        modifier = Modifier.focusRequester(passwordFocusRequester),
        onValueChange = onPasswordChanged,
        value = password,
        keyboardOptions = passwordTextFieldOptions,
        keyboardActions = passwordTextFieldDefaults,
        label = hintId,
    )
    Spacer(modifier = Modifier.height(8.dp))
    TextFieldComposable(
        onValueChange = onConfirmPasswordChanged,
        value = confirmPassword,
        keyboardOptions = confirmPasswordTextFieldOptions,
        keyboardActions = confirmPasswordTextFieldDefaults,
        label = confirmHintId
    )
    Spacer(modifier = Modifier.height(16.dp))
    // Length fails at seven characters or fewer: "abcdefg" shows an error and "abcdefgh" passes.
    AnimatedConditionRow(
        stringId = R.string.screen_create_account_password_lenght_condition_label,
        isError = password.length <= 7
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Pattern.matches needs the whole string to match, hence the .* on both sides of the single
    // class. "abc" fails, "aBc" passes, and only ASCII A to Z counts.
    AnimatedConditionRow(
        stringId = R.string.screen_create_account_password_uppercase_condition_label,
        isError = !Pattern.matches("(.*[A-Z].*)", password)
    )
    Spacer(modifier = Modifier.height(12.dp))
    AnimatedConditionRow(
        stringId = R.string.screen_create_account_password_lowercase_condition_label,
        isError = !Pattern.matches("(.*[a-z].*)", password)
    )
    Spacer(modifier = Modifier.height(12.dp))
    // The hyphen is last in the class, so it is a literal and not a range. The backslash keeps the
    // dollar sign from starting a Kotlin template. Because DOTALL is not set, a dot never matches
    // a line break, so a password holding a newline fails every pattern check here.
    AnimatedConditionRow(
        stringId = R.string.screen_create_account_password_special_condition_label,
        isError = !Pattern.matches(
            ".*[#?!.,@\$%^&*_+€=÷:-].*",
            password
        )
    )
    Spacer(modifier = Modifier.height(12.dp))
    // By default, \d matches only the ASCII digits 0 to 9.
    AnimatedConditionRow(
        stringId = R.string.screen_create_account_password_number_condition_label,
        isError = !Pattern.matches("(.*\\d.*)", password)
    )
    Spacer(modifier = Modifier.height(12.dp))
    // An empty password fails even when the confirmation is also empty; otherwise two empty
    // strings would count as a match.
    AnimatedConditionRow(
        stringId = R.string.screen_create_account_password_same_condition_label,
        isError = password.isEmpty() || password != confirmPassword
    )
}

/**
 * A single rule line: isError picks one color that tints both the icon and the label.
 */
@Composable
fun AnimatedConditionRow(
    @StringRes stringId: Int,
    isError: Boolean,
    modifier: Modifier = Modifier,
) {
    val textColor = if (isError) ColorPalette.errorColor else ColorPalette.validColor
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the drawable changes between the two branches; the tint already carries the state
        // color.
        if (isError) {
            Icon(painter = painterResource(id = R.drawable.ic_24wrong_1), contentDescription = null, tint = textColor)
        } else {
            Icon(painter = painterResource(id = R.drawable.ic_24wrong), contentDescription = null, tint = textColor)
        }
        // The weight makes the label take the row's remaining width, so long text wraps beside the
        // icon, and the start padding keeps it off the icon.
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(start = 8.dp), text = stringResource(id = stringId),
            style = AppTypography.openSansBody18,
            color = textColor
        )
    }
}
