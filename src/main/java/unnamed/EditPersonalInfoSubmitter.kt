/*
 * Builds an EditUserBody from a single snapshot of uiState and launches its save in
 * viewModelScope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lanlevio.myflunch.model.account.UserAddress
import com.lanlevio.myflunch.model.edituser.EditUserBody
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel
import kotlinx.coroutines.launch

fun EditPersonalInfoViewModel.submit() {
    // State is read once, so edits made after this point do not reach this body.
    val currentState = uiState.value
    // Civility "Monsieur" maps to "Mr." and any other value to "Ms.". A missing birthday becomes
    // "". The email fills both the body and the address. For the phone, every space is removed and
    // the prefix is put in front, so prefix "+33" and phone "6 12 34" give "+3361234". An empty
    // phone sends "" with no prefix.
    val editUserBody =
        EditUserBody(
            if (currentState.civility == "Monsieur") "Mr." else "Ms.",
            currentState.firstname.trim(),
            currentState.name.trim(),
            currentState.birthday?.let { DateFormats.apiDateFormat.format(it) } ?: "",
            currentState.email,
            UserAddress(
                currentState.city,
                PhoneCodes.codeFor(currentState.country),
                null,
                currentState.email,
                currentState.house,
                if (currentState.phone.isNotEmpty()) "${currentState.prefix}${currentState.phone.replace(" ", "")}" else "",
                currentState.zipCode,
                currentState.street,
                currentState.moreInfo,
                currentState.building,
            ),
        )

    // submit returns before the save finishes, and viewModelScope cancels the save if the view
    // model is cleared.
    viewModelScope.launch { saveEditedPersonalInfo(editUserBody) }
}
