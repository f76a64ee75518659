/*
 * Preview content for the labelled switch, stacked vertically in the receiving column. All three
 * calls use a no-op change callback, so toggling in the preview changes nothing.
 */
package com.lanlevio.brookies.ui.design_system

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

// Content shown inside the switch preview column
@Composable
internal fun ColumnScope.`ignoreSwitchPreview`() {
    // Unchecked state as the baseline.
    BrookiesSwitchWithText(
        label = "Utilisation",
        isChecked = false,
        onCheckedChange = {},
        font = FontFamily.Default,
        color = Color.Black
    )

    // Same arguments with isChecked true, for comparing the checked look.
    BrookiesSwitchWithText(
        label = "Utilisation",
        isChecked = true,
        onCheckedChange = {},
        font = FontFamily.Default,
        color = Color.Black
    )

    // Same as the previous call except that isMandatory is passed explicitly as false.
    BrookiesSwitchWithText(
        label = "Utilisation",
        isChecked = true,
        onCheckedChange = {},
        font = FontFamily.Default,
        color = Color.Black,
        isMandatory = false
    )
}
