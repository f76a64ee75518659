/*
 * Request body that carries only the login for a forgotten-password request.
 */
package com.lanlevio.myflunch.model.forgottenpassword

data class ForgottenPasswordBody(val login: String)
