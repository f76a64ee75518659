/*
 * Bundles a timestamp string with device, user and event records.
 */
package com.lanlevio.myflunch.model.tracking

data class ValiuzBody(
    val timestamp: String,
    val device: ValiuzDevice,
    val user: ValiuzUser,
    val event: ValiuzEvent
)
