package com.lanlevio.myflunch.model.createfidelity

import androidx.compose.runtime.Stable

/**
 * Represent the current fidelity card creation screen state of the app.
 *
 * @property currentStep Current fidelity card creation step.
 * @property isBusy Indicate if loading busy state is off (false) or on (true).
 */
@Stable
data class CreateFidelityUiState(
    val isVirtualCardChoiceSelected: Boolean = false,
    val isPhysicalCardChoiceSelected: Boolean = false,
    val cardCode: String = "",
    val cardCodeError: String = "",
    val isScanViewDisplayed: Boolean = false,
    val isCameraDialogDisplayed: Boolean = false,
    val shouldRequestCamera: Boolean = false,
    val isCameraSettingsDialogDisplayed: Boolean = false,
    val isBusy: Boolean = false,
    val currentStep: CreateFidelityStep = CreateFidelityStep.Choices,
    val errorToastLabel: String = "",
    val isErrorToastDisplayed: Boolean = false,
    val isCguAccepted: Boolean = false,
    val isWebViewVisible: Boolean = false,
    val currentWebViewUrl: String = "",
    val isValidCardCode: Boolean = false,
    val cardCodeCrypto: String = "",
)
