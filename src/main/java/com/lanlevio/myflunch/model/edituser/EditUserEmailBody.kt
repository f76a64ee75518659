/*
 * Request body that carries only the new email address, which cannot be null.
 */
package com.lanlevio.myflunch.model.edituser

data class EditUserEmailBody(val email : String)
