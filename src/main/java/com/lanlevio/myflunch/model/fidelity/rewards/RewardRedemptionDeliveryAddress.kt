/*
 * Nullable delivery address parts; as a plain class, equality is by reference.
 */
package com.lanlevio.myflunch.model.fidelity.rewards

class RewardRedemptionDeliveryAddress(
    val country: String?,
    val region: String?,
    val city: String?,
    val postalCode: String?,
    val street: String?,
    val house: String?
)
