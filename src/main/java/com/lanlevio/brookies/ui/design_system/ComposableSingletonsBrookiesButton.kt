/*
 * Preview content for BrookiesButton, stacked in the receiving column. One call relies on the
 * default colours, and one passes explicit background and text colours.
 */
package com.lanlevio.brookies.ui.design_system

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Content shown inside the button preview column
@Composable
internal fun ColumnScope.`ignoreRefuseClickPreview`() {
    BrookiesButton(
        text = "Tout refuser",
        onClick = {}
    )

    // Overrides the colours.
    BrookiesButton(
        text = "Tout refuser",
        backgroundColor = Color.Red,
        textColor = Color.Black,
        onClick = {}
    )
}
