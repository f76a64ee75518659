/*
 * Wraps a single image URL, which may be null.
 */
package com.lanlevio.brookies.models

data class Image (
    val url: String?
)
