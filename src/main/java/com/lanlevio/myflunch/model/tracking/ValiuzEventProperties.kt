/*
 * Event properties; the only property is a non-null screen descriptor.
 */
package com.lanlevio.myflunch.model.tracking

data class ValiuzEventProperties(
    val screen: ValiuzEventScreenProperty
)
