/*
 * Identifies a screen by one non-null name within event properties.
 */
package com.lanlevio.myflunch.model.tracking

data class ValiuzEventScreenProperty(
    val name: String
)
