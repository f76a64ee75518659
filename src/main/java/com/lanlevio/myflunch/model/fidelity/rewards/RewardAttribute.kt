/*
 * Pairs a nullable code string with a nullable value string, with no validation.
 */
package com.lanlevio.myflunch.model.fidelity.rewards

data class RewardAttribute(
    val code: String?,
    val value: String?
)
