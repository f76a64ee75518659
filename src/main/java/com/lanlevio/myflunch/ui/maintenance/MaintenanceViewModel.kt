/*
 * Builds the maintenance screen's state once, at construction, from two sources: the stored
 * fidelity card number and the maintenance manager's current infos. The state starts from
 * MaintenanceUiState defaults, and each source overwrites only its own fields, so a blank card
 * number or inactive maintenance leaves those fields at their defaults; nothing updates the state
 * afterwards.
 */
package com.lanlevio.myflunch.ui.maintenance

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.MaintenanceManager
import unnamed.MaintenanceUiState
import unnamed.UserAccountRepository

class MaintenanceViewModel(
    authManager: AuthRepository,
    maintenanceManager: MaintenanceManager,
    accountManager: UserAccountRepository
) : AuthBaseViewModel(authManager) {

    private val _uiState = MutableStateFlow(MaintenanceUiState())
    val uiState: StateFlow<MaintenanceUiState> = _uiState.asStateFlow()

    init {
        val fidelityCardNumber = accountManager.fidelityCardNumber
        // A card number that is empty or only whitespace skips this update.
        if (!fidelityCardNumber.isBlank()) {
            _uiState.update {
                it.copy(
                    fidelityNumber = fidelityCardNumber,
                    formattedFidelityCardNumber = fidelityCardNumber.toCharArray().asList()
                )
            }
        }

        val infos = maintenanceManager.maintenanceInfos
        // Texts and links are copied only when infos exist and report maintenance as active.
        if (infos != null && infos.isMaintenanceActive()) {
            val maintenanceInfos = maintenanceManager.maintenanceInfos
            if (maintenanceInfos != null) {
                _uiState.update {
                    it.copy(
                        title = maintenanceInfos.title(),
                        content = maintenanceInfos.content(),
                        buttonLabel = maintenanceInfos.buttonLabel(),
                        buttonLink = maintenanceInfos.buttonLink(),
                        imageLink = maintenanceInfos.imageLink()
                    )
                }
            }
        }
    }
}
