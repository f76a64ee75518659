/*
 * Identifies the user by one non-null string id in tracking bodies.
 */
package com.lanlevio.myflunch.model.tracking

data class ValiuzUser(
    val id: String
)
