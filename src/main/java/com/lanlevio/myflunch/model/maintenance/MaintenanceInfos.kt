/*
 * Wraps a nullable maintenance flag and translation, and reads both through safe calls so that a
 * missing part gives null instead of throwing.
 */
package com.lanlevio.myflunch.model.maintenance

data class MaintenanceInfos(
    val maintenance: Boolean?,
    val translation: Translation?
) {

    /** Boolean values*/
    fun isMaintenanceActive(): Boolean = maintenance == true

    /** Translation values*/
    fun title(): String? = translation?.title
    fun content(): String? = translation?.content
    /**
     * Reads the image's webp string, not its url, and gives null if the translation or the image
     * is absent.
     */
    fun imageLink(): String? = translation?.image?.webp
    fun buttonLink(): String? = translation?.buttonLink
    fun buttonLabel(): String? = translation?.buttonLabel
}
