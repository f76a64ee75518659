/*
 * Holds a mobile id and a system code that defaults to "A" when it is omitted.
 */
package com.lanlevio.myflunch.model.account

data class FcmTokenBody(
    val mobileId: String,
    val mobileSystem: String = "A"
)
