/*
 * Renders the personal-info part of an edit form as stateless composables. Every field value
 * arrives as a parameter and every edit leaves through a callback, so the caller owns the state
 * and must pass changed values back for the screen to update. PersonalInfoFields stacks the
 * heading, civility choice, name, first name, birthday and phone rows, and hands the phone row to
 * PhoneNumberField. The birthday works in a loop with the caller: focusing the field asks for the
 * picker, the caller's visibility flag then clears focus, and a picked date comes back through
 * onBirthdayChanged.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import dev.Flunch1.R
import java.util.Date

/**
 * Pairs a prefix chooser of fixed 105 dp width with the number field. The number's display
 * formatting is rebuilt from the region that PhoneCodes.regionCodeFor returns for the current
 * prefix, so picking another prefix changes how the same digits are shown.
 */
@Composable
fun PhoneNumberField(
    prefix: String,
    phone: String,
    onPrefixChanged: (String) -> Unit,
    onPhoneChanged: (String) -> Unit,
    prefixList: ArrayList<String>,
    isPhoneValid: Boolean,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // isError is fixed at false, so only the number, never the prefix, is marked invalid.
        ChoiceField(
            modifier = Modifier.width(105.dp),
            selected = prefix,
            onSelected = { onPrefixChanged(it) },
            options = prefixList,
            emptyLabel = R.string.screen_edit_personal_info_empty_label,
            isError = false,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Marked as an error whenever the caller reports the number invalid; this function does no
        // validation of its own.
        TextFieldComposable(
            value = phone,
            onValueChange = onPhoneChanged,
            label = R.string.screen_edit_personal_info_phone,
            isError = !isPhoneValid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
            visualTransformation = PhoneNumberVisualTransformation(PhoneCodes.regionCodeFor(prefix)),
        )
    }
}

/**
 * Emits its children as siblings without a layout of its own, so the caller's container decides
 * how they are arranged; the height spacers assume a vertical one.
 */
@Composable
fun PersonalInfoFields(
    civility: String,
    onCivilityChanged: (String) -> Unit,
    name: String,
    onNameChanged: (String) -> Unit,
    firstname: String,
    onFirstnameChanged: (String) -> Unit,
    date: Date?,
    birthdayLabel: String,
    onBirthdayChanged: (Date) -> Unit,
    isBirthdayDatePickerVisible: Boolean,
    onBirthdayDatePickerVisibilityChanged: (Boolean) -> Unit,
    phonePrefix: String,
    onPhonePrefixChanged: (String) -> Unit,
    isPhoneValid: Boolean,
    phone: String,
    onPhoneChanged: (String) -> Unit,
    phonePrefixList: ArrayList<String>,
) {
    // remember keeps one FocusRequester across recompositions, so the birthday field's modifier
    // stays attached to the same requester.
    val birthdayRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    Text(
        text = stringResource(R.string.screen_edit_personal_info_identity_title),
        style = AppTypography.readexHeadline21,
        color = ColorPalette.textColor,
    )

    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(R.string.screen_edit_personal_info_hint),
        style = AppTypography.openSansCaption12,
        color = ColorPalette.textColor,
    )
    Spacer(modifier = Modifier.height(8.dp))

    ChoiceField(
        selected = civility,
        onSelected = { onCivilityChanged(it) },
        options = listOf(
            stringResource(R.string.screen_create_account_civility_choice_one_label),
            stringResource(R.string.screen_create_account_civility_choice_two_label),
        ),
    )

    Spacer(modifier = Modifier.height(8.dp))

    // Name and first name are flagged whenever they are empty, including before the user has typed
    // anything.
    TextFieldComposable(
        value = name,
        onValueChange = onNameChanged,
        label = R.string.screen_create_account_name_hint,
        isError = name.isEmpty(),
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None, imeAction = ImeAction.Done),
    )

    Spacer(modifier = Modifier.height(8.dp))
    TextFieldComposable(
        value = firstname,
        onValueChange = onFirstnameChanged,
        label = R.string.screen_create_account_firstname_hint,
        isError = firstname.isEmpty(),
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None, imeAction = ImeAction.Done),
    )

    Spacer(modifier = Modifier.height(8.dp))

    // Focusing the read-only birthday field opens the date picker.
    TextFieldComposable(
        value = birthdayLabel,
        onValueChange = { },
        label = R.string.screen_create_account_birthday_hint,
        readOnly = true,
        modifier = Modifier
            .focusRequester(birthdayRequester)
            .onFocusChanged { if (it.isFocused) onBirthdayDatePickerVisibilityChanged(true) },
        trailingIcon = { Icon(Icons.Filled.DateRange, contentDescription = null) },
    )

    // Drops the focus while the date picker is shown.
    if (isBirthdayDatePickerVisible) {
        // Runs during composition, on each recomposition while the flag is true. Without it the
        // birthday field would stay focused after the picker closes, the next tap would cause no
        // focus change, and the picker could not be reopened from the field.
        focusManager.clearFocus(false)
    }

    Spacer(modifier = Modifier.height(8.dp))

    PhoneNumberField(
        prefix = phonePrefix,
        phone = phone,
        onPrefixChanged = onPhonePrefixChanged,
        onPhoneChanged = onPhoneChanged,
        prefixList = phonePrefixList,
        isPhoneValid = isPhoneValid,
    )

    // A null selection is dropped, so onBirthdayChanged only ever receives a real Date.
    ShowBirthdayDatePicker(
        isBirthdayDatePickerVisible,
        onBirthdayDatePickerVisibilityChanged,
        date,
        { it?.let(onBirthdayChanged) },
    )
}
