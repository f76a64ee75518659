/*
 * A selectable category whose text accessors default missing content to empty strings; isEnabled
 * is mutable and starts false.
 */
package com.lanlevio.brookies.models

data class Category(
    val id: String,
    val type: String?,
    val mandatory: Boolean?,
    val key: String?,
    val order: Int?,
    val content: CategoryContent?,
    var isEnabled: Boolean = false
) {
    fun title(): String = this.content?.title ?: ""

    fun contentShort(): String = this.content?.contentShort ?: ""

    fun accessibility(): String = this.content?.accessibility ?: ""

    fun content(): String = this.content?.content ?: ""

    fun key(): String {
        return this.key ?: ""
    }

    /**
     * Null counts as not mandatory, so only an explicit true returns true.
     */
    fun mandatory(): Boolean {
        return this.mandatory == true
    }
}
