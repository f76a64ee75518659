/*
 * Callbacks reporting readiness, failure, and a changed category choice with an optional date.
 */
package com.lanlevio.brookies.manager

import com.lanlevio.brookies.models.Category

interface BrookiesListener {
    fun isReady()
    fun onFail(exception: Exception)
    fun choiceHasChanged(categories: List<Category>, date: Long?)
}
