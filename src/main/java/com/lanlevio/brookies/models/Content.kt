/*
 * Bundles nullable display data: a short title, an image with alt text, buttons, links and a font
 * flag.
 */
package com.lanlevio.brookies.models

data class Content (
    val accessibility: String?,
    val buttons: List<Button>?,
    val altImage: String?,
    val image: Image?,
    val links: List<Link>?,
    val preferencesContent: String?,
    val titleShort: String?,
    val useFont: Boolean?,
)
