/*
 * Loading state plus three flags; by default it is InProgress with every flag false.
 */
package com.lanlevio.myflunch.model.loading

data class LoadUiState(
    val status: LoadStatus = LoadStatus.InProgress,
    val newVersionAvailable: Boolean = false,
    val mustShowBrookies: Boolean = false,
    val isMaintenanceScreenRequested: Boolean = false,
)
