/*
 * Every field defaults to an empty string except platform, "android".
 */
package com.lanlevio.myflunch.model.tracking

data class ValiuzDevice(
    val adid: String = "",
    val platform: String = "android",
    val model: String = "",
    val osName: String = "",
    val osVersion: String = ""
)
