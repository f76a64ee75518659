/*
 * Bundles profile state, error-toast state and a possibly null account into a single value.
 */
package com.lanlevio.myflunch.model.profile

import com.lanlevio.myflunch.model.account.entites.UserAccount
import unnamed.ErrorToastComponentUiState

data class ProfilCombinedUiState(
    val profileUiState: ProfileUiState,
    val errorToastComponentUiState: ErrorToastComponentUiState,
    val userAccount: UserAccount?,
)
