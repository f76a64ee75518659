/*
 * Carries one account profile as twelve non-nullable fields, so every value must be supplied when
 * the constructor is called.
 */
package com.lanlevio.myflunch.model.checkemail

data class CheckEmailResult(
    val birthDate: String,
    val enrolmentChannel: String,
    val enrolmentDate: String,
    val firstName: String,
    val id: Long,
    val language: String,
    val lastModify: String,
    val lastName: String,
    val login: String,
    val status: String,
    val title: String,
    val type: String
)
