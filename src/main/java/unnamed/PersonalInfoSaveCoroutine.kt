/*
 * Saves edited personal info in three stages. It validates the phone against the region for the
 * chosen prefix, sends the update to the server, then writes the edited fields onto the cached
 * account. The isLoading flag brackets the whole flow and is cleared on each exit path. Failures
 * go to errorMessageStore as a toast message.
 */
package unnamed

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.lanlevio.myflunch.model.edituser.EditUserBody
import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel

// Validates the phone number, sends the edited personal info and, on success, stores the updated account locally.
internal suspend fun EditPersonalInfoViewModel.saveEditedPersonalInfo(body: EditUserBody) {
    isLoading = true
    val ctx = context
    val phone = uiState.value.phone
    // The region code decides how a number without a country prefix is parsed.
    val isoCode = PhoneCodes.regionCodeFor(
        uiState.value.prefix,
    )
    val util = PhoneNumberUtil.getInstance()
    // An empty phone number is accepted without validation.
    val phoneValid = if (phone.isEmpty()) {
        true
    } else {
        try {
            val parsed = util.parse(phone, isoCode)
            val valid = util.isValidNumber(parsed)
            // An unparseable number and a parsed but invalid number both produce the same
            // invalid-phone message.
            if (!valid) {
                errorMessageStore.showError(ctx.getString(dev.Flunch1.R.string.screen_personal_info_invalid_phone))
            }
            isPhoneValid = valid
            valid
        } catch (e: Exception) {
            e.message
            errorMessageStore.showError(ctx.getString(dev.Flunch1.R.string.screen_personal_info_invalid_phone))
            isPhoneValid = false
            false
        }
    }
    // Stops before any network call, so no update is sent for an invalid phone.
    if (!phoneValid) {
        isLoading = false
        return
    }
    var apiResponseError = try {
        // The result is null when the call returns normally.
        accountManager.updateUserAccount(body)
        null
    } catch (e: ApiException) {
        // Error types in this list stay ordinary errors even when their code starts with 5.
        val recoverableList =
            listOf(
                "TRN_NOT_ENOUGH_POINTS",
                "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                "ORDER_INVALID_PRICE_PLAN",
                "CUSTOMER_WRONG_OLD_PASSWORD",
                "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER",
            )
        val errorCode = e.errorCode
        val errorType = e.error
        val extraInfo = e.extraInfo
        // Example: a code of 503 gives hasFive true. Unless the error type is in the list, that
        // code leads to the maintenance event.
        val hasFive = errorCode.toString().startsWith("5", false)
        // Server errors outside the recoverable list, or the maintenance marker, mean maintenance.
        val isMaintenance = !((!hasFive || recoverableList.contains(errorType)) && extraInfo != "message = 72666332333234")
        if (isMaintenance) {
            AppEvents.errorSink.send(MaintenanceEvent())
            // A maintenance error carries no userFriendlyMessage, so the generic message is the
            // one shown.
            ApiResponseError(error = "maintenance")
        } else {
            // The server's extraInfo becomes the message shown in the toast.
            ApiResponseError(code = errorCode, error = errorType, userFriendlyMessage = extraInfo)
        }
    } catch (e: Exception) {
        e.message
        // For other exceptions only the exception message is kept, so the toast falls back to the
        // generic message.
        ApiResponseError(error = e.message)
    }
    val error = apiResponseError
    // On any error the local account is left unchanged, and the toast shows this failure's message
    // (the generic one when it has none).
    if (error != null) {
        errorMessageStore.showError(error.userFriendlyMessage ?: ctx.getString(dev.Flunch1.R.string.generic_unknown_error_message))
        isLoading = false
        return
    }
    // With no current account, null is passed on and nothing is copied.
    accountManager.persistAccount(
        accountManager.currentAccount?.let { ca ->
            val title = body.title
            val firstName = body.firstName
            val lastName = body.lastName
            val email = body.address?.email
            val phone = body.address?.mobile
            val street = body.address?.street
            val city = body.address?.city
            val zipCode = body.address?.postalCode
            val houseNumber = body.address?.house
            val code = body.address?.country
            // A country code that matches no CountryCode entry, or a missing one, falls back to
            // the France label.
            val country = CountryCode.entries.firstOrNull { it.code == code }?.label ?: CountryCode.FRANCE.label
            val addressComplement = body.address?.additionalInfo
            val apartmentNumber = body.address?.apartmentNumber
            val birthDateStr = body.birthDate
            // The birth date is parsed and then formatted back with the same API format. A date
            // that fails to parse is stored as an empty string.
            val birthDate =
                birthDateStr?.let {
                    try {
                        DateFormats.apiDateFormat.parse(it)
                    } catch (e: Exception) {
                        e.message
                        null
                    }
                }
            val formattedDate = birthDate?.let { d ->
                DateFormats.apiDateFormat.format(d)
            }
            ca.copy(
                title = title,
                email = email,
                mobile = phone,
                street = street,
                zipCode = zipCode,
                city = city,
                house = houseNumber,
                countryName = country,
                addrLine1 = addressComplement,
                addrLine2 = apartmentNumber,
                firstName = firstName,
                lastName = lastName,
                birthDate = formattedDate ?: "",
            )
        },
    )
    // isSaved is set only after the server call succeeded and the account was persisted.
    isSaved = true
    isLoading = false
}
