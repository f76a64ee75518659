/*
 * Holds one connectivity flag, which is true by default until it is set otherwise.
 */
package com.lanlevio.myflunch.model.mainnavigation

data class MainNavigationUiState(val hasInternet: Boolean = true)
