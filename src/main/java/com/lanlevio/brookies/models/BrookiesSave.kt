/*
 * Holds a mutable category list, visible only inside this module.
 */
package com.lanlevio.brookies.models

internal data class BrookiesSave(
    var categories: List<Category>
)
