/*
 * Closed set of two data-less tab choices: Rewards and Coupons.
 */
package com.lanlevio.myflunch.model.fidelity

sealed class FidelityTab {
    object Rewards : FidelityTab()
    object Coupons : FidelityTab()
}
