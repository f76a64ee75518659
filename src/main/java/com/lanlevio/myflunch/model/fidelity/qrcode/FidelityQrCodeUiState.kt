package com.lanlevio.myflunch.model.fidelity.qrcode

import coil.request.ImageResult

/**
 * Class representing the UI state of the fidelity QR code page.
 */
data class FidelityQrCodeUiState(
    val qrCodeValue: String = "",
    val couponName: String = "",
    val expirationDate: String = "",
    val legalText: String = "",
    val imageResult: ImageResult? = null,
    val isLoading: Boolean = false
)
