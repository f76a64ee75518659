/*
 * Pairs an event name with properties holding a screen description.
 */
package com.lanlevio.myflunch.model.tracking

data class ValiuzEvent(
    val name: String,
    val properties: ValiuzEventProperties
)
