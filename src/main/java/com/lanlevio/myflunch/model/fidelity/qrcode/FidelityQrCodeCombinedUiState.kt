package com.lanlevio.myflunch.model.fidelity.qrcode

import unnamed.ErrorToastComponentUiState

/**
 * Class wrapping both, the Qr code UI state and the error one.
 */
data class FidelityQrCodeCombinedUiState(
    val fidelityQrCodeUiState: FidelityQrCodeUiState,
    val errorToastComponentUiState: ErrorToastComponentUiState,
)
