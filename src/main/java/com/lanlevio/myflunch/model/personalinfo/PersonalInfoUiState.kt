/*
 * Holds the personal-info screen state: an optional account plus delete-dialog, error, deletion
 * and loading flags, all defaulting to null, empty or false.
 */
package com.lanlevio.myflunch.model.personalinfo

import com.lanlevio.myflunch.model.account.entites.UserAccount

data class PersonalInfoUiState(
    val userAccount: UserAccount? = null,
    val showDialogDeleteAccount: Boolean = false,
    val showError: Boolean = false,
    val errorLabel: String = "",
    val isAccountDeleted: Boolean = false,
    val isLoading: Boolean = false
)
