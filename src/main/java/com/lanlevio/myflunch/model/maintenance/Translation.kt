/*
 * Nullable texts, links and an image for one translation; MaintenanceInfos reads most of these
 * fields.
 */
package com.lanlevio.myflunch.model.maintenance

data class Translation(
    val altImage: String?,
    val buttonLabel: String?,
    val buttonLink: String?,
    val content: String?,
    val haveButton: Boolean?,
    val image: Image?,
    val title: String?
)
