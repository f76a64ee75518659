package com.lanlevio.myflunch.model.createfidelity

import androidx.compose.runtime.Stable

/**
 * Represent a fidelity card creation step.
 */
@Stable
sealed class CreateFidelityStep {

    /**
     * Card type choice step.
     */
    @Stable
    object Choices : CreateFidelityStep()

    /**
     * Card creation success step.
     */
    @Stable
    object Success : CreateFidelityStep()

    /**
     * Physical card input step.
     */
    @Stable
    object FidelityPhysicalCard : CreateFidelityStep()
}
