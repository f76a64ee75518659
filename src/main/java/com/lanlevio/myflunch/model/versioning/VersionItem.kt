/*
 * Immutable record of one version entry; only id and version are non-null, others optional.
 */
package com.lanlevio.myflunch.model.versioning

data class VersionItem(
    val id: Int,
    val type: String?,
    val version: String,
    val title: String?,
    val content: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val deletedAt: String?
)
