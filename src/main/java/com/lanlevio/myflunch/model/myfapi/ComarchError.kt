/*
 * Flat error record whose five fields are all nullable and default to null.
 */
package com.lanlevio.myflunch.model.myfapi

data class ComarchError(
    val error: String? = null,
    val message: String? = null,
    val path: String? = null,
    val requestToken: String? = null,
    val status: Long? = null
)
