/*
 * Groups four nullable strings about one image: imageId, name, type and typeName.
 */
package com.lanlevio.myflunch.model.fidelity.rewards

data class RewardImage(
    val imageId: String?,
    val name: String?,
    val type: String?,
    val typeName: String?
)
