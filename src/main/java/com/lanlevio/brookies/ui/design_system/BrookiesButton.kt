/*
 * Wraps a Material3 Button into the library's standard action button, with a height and corner
 * radius given in plain integers and colours that default to theme values. It reads the device
 * orientation on each composition: in portrait the button stretches to the full available width,
 * while in landscape it keeps its natural width. The label can be turned to upper case. A private
 * preview shows a sample button inside PreviewColumn.
 */
package com.lanlevio.brookies.ui.design_system

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lanlevio.brookies.ui.design_system.preview.PreviewColumn
import com.lanlevio.brookies.ui.theme.backgroundColorButton
import com.lanlevio.brookies.ui.theme.textColorButton
import com.lanlevio.brookies.util.extension.addIf

/**
 * Height and cornerRadius are whole numbers converted to dp. For example, the default height 48
 * becomes 48.dp, and cornerRadius 5 gives 5.dp rounded corners.
 */
@Composable
internal fun BrookiesButton(
    modifier: Modifier = Modifier,
    text: String,
    height: Int = 48,
    font: FontFamily = FontFamily.Default,
    cornerRadius: Int = 5,
    capitalized: Boolean = false,
    backgroundColor: Color = backgroundColorButton,
    textColor: Color = textColorButton,
    onClick: () -> Unit,
) {
    // Reading LocalConfiguration inside the composable means a rotation changes this value and
    // recomposes the button with the matching width rule.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    Button(
        onClick = onClick,
        modifier = modifier
            .height(height.dp)
            // Full width everywhere except in landscape
            .addIf(!isLandscape) {
                fillMaxWidth()
            },
        shape = RoundedCornerShape(cornerRadius.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = textColor,
        ),
        content = {
            val textValue = if (capitalized) text.uppercase() else text
            Text(
                text = textValue,
                color = textColor,
                fontFamily = font,
            )
        },
    )
}

@Preview
@Composable
private fun BrookiesButtonPreview() {
    // The trailing empty lambda is the onClick argument, so tapping the preview does nothing.
    PreviewColumn {
        BrookiesButton(
            text = "Enregistrer les préférences",
        ) {
        }
    }
}
