/*
 * Gives the three pages fixed integer indices 0, 1 and 2.
 */
package com.lanlevio.brookies.ui.screen

object BrookiesPageState {
    val mainPage = 0
    val detailsPage = 1
    val descriptionPage = 2
}
