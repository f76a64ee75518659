/*
 * Response that carries only a nullable status string.
 */
package com.lanlevio.myflunch.model.myfapi

data class SimpleResponse(
    val status:String?
)
