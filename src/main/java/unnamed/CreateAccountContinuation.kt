/*
 * Submits the account-creation form held in the view model's uiState and reacts to the result. It
 * marks the terms as accepted and runs a reCAPTCHA signup action, stopping with a toast if that
 * throws. It then builds a CreateAccountBody from uiState and calls accountManager.createAccount,
 * turning any exception into an ApiResponseError; null means success. Two tracking events are sent
 * for either outcome. The error code or message then chooses a field error, a step change, a
 * dialog or a toast, and each return path resets the accepted-terms flag.
 */
package unnamed

import com.google.android.recaptcha.RecaptchaAction
import com.lanlevio.myflunch.model.createaccount.CreateAccountBody
import com.lanlevio.myflunch.model.home.CreateAccountStep
import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.tracking.FormFieldItem
import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel
import dev.Flunch1.R

suspend fun createAccountContinuation(viewModel: CreateAccountViewModel) {
    // Set before any network work; each exit below sets it back to false.
    viewModel.setAcceptedTerms(true)
    try {
        // If this throws, no account request is sent.
        viewModel.reCaptchaManager.execute(RecaptchaAction.SIGNUP)
    } catch (e: Exception) {
        print(e)
        viewModel.errorMessages.showErrorToast()
        viewModel.setAcceptedTerms(false)
        return
    }
    val email = viewModel.uiState.value.email
    val password = viewModel.uiState.value.password
    // An empty card code is sent as null rather than an empty string.
    val cardCode = viewModel.uiState.value.cardCode.ifEmpty { null }
    // Only the exact value "Monsieur" maps to "Mr."; any other civility, including an empty one,
    // becomes "Ms.".
    val civility = if (viewModel.uiState.value.civility == "Monsieur") "Mr." else "Ms."
    val firstname = viewModel.uiState.value.firstname.trim()
    val lastname = viewModel.uiState.value.name.trim()
    // A null birthday is sent as an empty string.
    val birthday = viewModel.uiState.value.birthday?.let {
        DateFormats.apiDateFormat.format(it)
    } ?: ""
    val restaurantReference = viewModel.uiState.value.selectedRestaurantReference
    val isValiuzAccepted = viewModel.uiState.value.isValiuzAccepted
    val isNewsletterAccepted = viewModel.uiState.value.isNewsletterSubscribed
    val createAccountBody =
        CreateAccountBody(
            email = email,
            password = password,
            identifierNo = cardCode,
            title = civility,
            firstName = firstname,
            lastName = lastname,
            birthDate = birthday,
            favoriteRestaurant = restaurantReference,
            optinValiuzProfiling = isValiuzAccepted,
            optinMailFlunch = isNewsletterAccepted,
        )
    // Null only when createAccount returns without throwing.
    val apiResponseError =
        try {
            viewModel.accountManager.createAccount(createAccountBody)
            null
        } catch (e: ApiException) {
            val errorIgnored =
                listOf(
                    "TRN_NOT_ENOUGH_POINTS",
                    "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                    "ORDER_INVALID_PRICE_PLAN",
                    "CUSTOMER_WRONG_OLD_PASSWORD",
                    "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
                )
            // 5xx codes are treated as maintenance unless the error is one of the known ones
            if ((!e.errorCode.toString().startsWith("5") || e.error in errorIgnored) &&
                e.extraInfo != "message = 72666332333234"
            ) {
                // Reached, for example, by code 400, or by code 503 with TRN_NOT_ENOUGH_POINTS, as
                // long as extraInfo differs from the fixed string.
                ApiResponseError(code = e.errorCode, error = e.error, userFriendlyMessage = e.extraInfo)
            } else {
                // Reached, for example, by code 500 with an error outside the list, or by any code
                // whose extraInfo equals the fixed string; "maintenance" matches no branch of the
                // when below, so it falls through to the 409 and message check.
                AppEvents.eventBus.post(MaintenanceEvent())
                ApiResponseError(error = "maintenance")
            }
        } catch (e: Exception) {
            // Any other exception keeps only its message; code and userFriendlyMessage keep
            // ApiResponseError's defaults.
            ApiResponseError(error = e.message)
        }
    // Both tracking calls report the same status and the error's userFriendlyMessage, or an empty
    // string; personal fields are logged as "sensitive_data", and only civility is sent with its
    // real value.
    viewModel.trackingManager.trackNavigationForm(
        if (apiResponseError == null) "success" else "failure",
        "1-infos",
        apiResponseError?.userFriendlyMessage ?: "",
        FormFieldItem("email", "sensitive_data"),
        FormFieldItem("civilité", viewModel.uiState.value.civility),
        FormFieldItem("nom", "sensitive_data"),
        FormFieldItem("prénom", "sensitive_data"),
        FormFieldItem("date_de_naissance", "sensitive_data"),
        FormFieldItem("mot_de_passe", "sensitive_data"),
        FormFieldItem("confirmez_votre_mot_de_passe", "sensitive_data")
    )
    // Reports the two opt-in choices as "accepté" or "refusé".
    viewModel.trackingManager.trackNavigationForm(
        if (apiResponseError == null) "success" else "failure",
        "4-validation",
        apiResponseError?.userFriendlyMessage ?: "",
        FormFieldItem(
            "newsletter",
            if (viewModel.uiState.value.isNewsletterSubscribed) "accepté" else "refusé"
        ),
        FormFieldItem("valiuz", if (viewModel.uiState.value.isValiuzAccepted) "accepté" else "refusé")
    )
    if (apiResponseError == null) {
        viewModel.setNewsletterOptIn(true)
        viewModel.setShouldRedirectToLogin(true)
    } else {
        // A matching branch sets a card or e-mail error and returns early, so it skips the dialog
        // and toast check; each branch resets the terms flag itself because of that return.
        when (apiResponseError.error) {
            "VALIDATION_ERROR", "IDENTIFIER_ALREADY_USED_BY_CUSTOMER" -> {
                viewModel.setCardError(viewModel.application.getString(R.string.screen_create_account_validation_error_message))
                viewModel.setCardCodeValid(false)
                viewModel.setAcceptedTerms(false)
                return
            }

            "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER" -> {
                viewModel.setCardError(viewModel.application.getString(R.string.screen_create_account_add_physical_generic_error_label))
                viewModel.setCardCodeValid(false)
                viewModel.setAcceptedTerms(false)
                return
            }

            "CUSTOMER_ALREADY_EXIST" -> {
                viewModel.setErrorMessage(viewModel.application.getString(R.string.screen_create_account_error_email))
                // Sends the flow back to CreateAccountStep.Infos after the e-mail error is set.
                viewModel.goToStep(CreateAccountStep.Infos)
                viewModel.setAcceptedTerms(false)
                return
            }
        }
        // For any other error, a 409 or a message saying the customer exists opens the
        // e-mail-already-used dialog instead of showing the generic error.
        if (apiResponseError.code == 409 ||
            (apiResponseError.userFriendlyMessage?.contains("Le client existe déjà") == true)
        ) {
            viewModel.setEmailAlreadyUsedDialogVisible(true)
        } else {
            viewModel.errorMessages.showErrorToast()
        }
    }
    // Runs after success and after the dialog or toast path, so the flag ends as false whenever
    // this returns normally.
    viewModel.setAcceptedTerms(false)
}
