/*
 * Holds a link's nullable texts and target; external() treats a missing flag as false.
 */
package com.lanlevio.brookies.models

data class Link (
    val id: Long,
    val accessibility: String?,
    val content: String?,
    val external: Boolean?,
    val title: String?,
    val link: String?
) {
    fun external(): Boolean = external == true
}
