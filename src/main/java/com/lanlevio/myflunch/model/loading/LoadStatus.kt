/*
 * Three singleton states for loading, so a `when` over them can cover every case.
 */
package com.lanlevio.myflunch.model.loading

sealed class LoadStatus {
    object InProgress : LoadStatus()
    object IsLoaded : LoadStatus()
    object Error : LoadStatus()
}
