/*
 * Button value; BrookiesData matches its type against BrookiesButtonEnum values.
 */
package com.lanlevio.brookies.models

data class Button(
    val id: Long,
    val title: String?,
    val type: String?,
    val accessibility: String?,
)
