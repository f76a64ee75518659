/*
 * Two-case sealed state naming which login screen mode applies.
 */
package com.lanlevio.myflunch.model.login

sealed class LoginStatus {
    object Login : LoginStatus()
    object Welcome : LoginStatus()
}
