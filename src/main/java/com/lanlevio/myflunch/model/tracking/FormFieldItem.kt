/*
 * Converts named form fields into Android Bundles of string entries, singly or as an array.
 */
package com.lanlevio.myflunch.model.tracking

import android.os.Bundle
import unnamed.clean

data class FormFieldItem(
    val name: String,
    val value: String?
) {
    fun toBundle() = Bundle().apply {
        putString("item_name", name)
        putString("field_value", value.clean())
        // Null or blank values store the string "false".
        putString("field_is_filled", (!value.isNullOrBlank()).toString())
    }

    companion object {
        fun listToBundle(vararg values: FormFieldItem) = values.map { it.toBundle() }.toTypedArray()
    }
}
