/*
 * Holds the account-creation screen's state as one immutable value. With every property defaulted,
 * a bare instance starts at the Infos step with empty text fields, no selected restaurant, no card
 * choice and every dialog hidden. Being a data class, it gets structural equality and copy(), so a
 * single field can be changed by building a new instance.
 */
package com.lanlevio.myflunch.model.createaccount

import com.lanlevio.myflunch.model.home.CreateAccountStep
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import java.util.Date

/**
 * Only isValiuzAccepted defaults to true; isCguAccepted and isNewsletterSubscribed start false.
 * The birthday is a nullable Date with its display text kept separately in birthdayLabel. Each
 * dialog, toast and view has its own Boolean, so the type itself does not stop several from being
 * true at once.
 */
data class CreateAccountUiState(
    val email: String = "",
    val civility: String = "",
    val name: String = "",
    val firstname: String = "",
    val birthday: Date? = null,
    val birthdayLabel: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val currentStep: CreateAccountStep = CreateAccountStep.Infos,
    val isBirthdayDatePickerVisible: Boolean = false,
    val shouldRedirectToLogin: Boolean = false,
    val restaurantSearchPrefix: String = "",
    val restaurantResults: List<RestaurantInfos> = emptyList(),
    val selectedRestaurantReference: String = "",
    val isGeolocationDialogDisplayed: Boolean = false,
    val isGeolocationSettingsDialogDisplayed: Boolean = false,
    val isBusy: Boolean = false,
    val isVirtualCardChoiceSelected: Boolean = false,
    val isPhysicalCardChoiceSelected: Boolean = false,
    val cardCode: String = "",
    val cardCodeCrypto: String = "",
    val cardCodeError: String = "",
    val isScanViewDisplayed: Boolean = false,
    val isCameraDialogDisplayed: Boolean = false,
    val shouldRequestCamera: Boolean = false, // Pour savoir si on doit demander la permission caméra
    val isCameraSettingsDialogDisplayed: Boolean = false, // Pour afficher la boîte de dialogue de paramètres de la caméra
    val isNewsletterSubscribed: Boolean = false,
    val isValiuzAccepted: Boolean = true,
    val isCguAccepted: Boolean = false,
    val isAccountCreating: Boolean = false,
    val isWebViewVisible: Boolean = false,
    val currentWebViewUrl: String = "",
    val isValidCardCode: Boolean = false,
    val shouldShowEmailAlreadyUsedDialog: Boolean = false,
    val errorToastLabel: String = "",
    val isErrorToastDisplayed: Boolean = false,
    val shouldShowCreationToastAfterRedirection: Boolean = false,
    val emailErrorLabel: String = "",
    val isPasswordVisible: Boolean = false
)
