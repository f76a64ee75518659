package com.lanlevio.myflunch.model.edituser

import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import java.util.Date

//This class defines the state of the personal info editing screen
data class EditPersonalInfoUiState (
    val email: String = "",
    val civility: String = "",
    val name: String = "",
    val firstname: String = "",
    val birthday: Date? = null,
    val birthdayLabel: String = "",
    val datePickerVisible: Boolean = false,
    val country: String = "",
    val zipCode: String = "",
    val city: String = "",
    val street: String = "",
    val house: String = "",
    val moreInfo: String = "",
    val building: String = "",
    val phone: String = "",
    val prefix: String = "",
    val isValidPhoneNumber: Boolean = false,
    val isErrorDisplayed: Boolean = false,
    val errorLabel: String = "",
    val isLoading: Boolean = false,
    val isPersonalInfoRequested: Boolean = false,
    val isEditFavoriteRestaurantRequested: Boolean = false,
    val isEditEmailRequested: Boolean = false,
    val restaurantResult: List<RestaurantInfos> = listOf(),
    val selectedRestaurantReference: String = "",
    val capEmailErrorLabel: String = "",
    val isEmailError: Boolean = false,
    val favoriteRestaurantNameWithAddress: String = "",
    val newEmail: String = "",
    val confirmNewEmail: String = ""
)
