/*
 * Holds one category's localized texts; every field except id may be null.
 */
package com.lanlevio.brookies.models

data class CategoryContent (
    val id: Long,
    val languageCode: String?,
    val title: String?,
    val contentShort: String?,
    val content: String?,
    val accessibility: String?
)
