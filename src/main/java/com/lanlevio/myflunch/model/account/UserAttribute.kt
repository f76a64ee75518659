/*
 * Holds one account attribute as a nullable code with an untyped value that callers must cast.
 */
package com.lanlevio.myflunch.model.account

data class UserAttribute(
    val code: String?,
    val value: Any?
)
