/*
 * Groups one theme's style sections: main area, three bars sharing StyleHeader, buttons and links.
 */
package com.lanlevio.brookies.models

data class Style(
    val id: Long,
    val main: StyleMain,
    val statusBar: StyleHeader,
    val topBar: StyleHeader,
    val header: StyleHeader,
    val buttons: StyleButtons,
    val links: StyleLinks
)
