/*
 * Renders a full-width category block made of a header, the body text and an optional underlined
 * subtitle link. The header is a switch row between dividers when a checked-change callback is
 * given, and a large plain title otherwise. The remaining parameters only style these pieces.
 */
package com.lanlevio.brookies.ui.common_view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanlevio.brookies.ui.design_system.BrookiesSwitchWithText
import com.lanlevio.brookies.ui.design_system.preview.PreviewColumn

@Composable
fun BrookiesCategory(
    modifier: Modifier = Modifier,
    title: String,
    content: String,
    checked: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    subtitle: String? = null,
    fontTitle: FontFamily,
    fontContent: FontFamily,
    colorTitle: Color,
    colorContent: Color,
    colorSubtitle: Color = Color.Red,
    colorLine: Color = Color.Gray,
    onClick: () -> Unit = {},
    enabled: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The run branch executes only when the callback is null, because this let block ends in
        // Spacer and so returns Unit, never null.
        onCheckedChange?.let {
            HorizontalDivider(color = colorLine)
            // With the default enabled = false the switch is shown as mandatory; passing enabled =
            // true clears that flag.
            BrookiesSwitchWithText(
                label = title,
                isChecked = checked,
                font = fontTitle,
                color = colorTitle,
                onCheckedChange = it,
                isMandatory = !enabled,
            )
            HorizontalDivider(color = colorLine)
            Spacer(modifier = Modifier.height(12.dp))
        } ?: run {
            Text(
                text = title,
                color = colorTitle,
                fontSize = 22.sp,
                fontFamily = fontTitle
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Truncates with an ellipsis after maxLines; the Int.MAX_VALUE default leaves the text
        // unlimited, while maxLines = 2 shows two lines ending in an ellipsis.
        Text(
            text = content,
            color = colorContent,
            fontSize = 16.sp,
            fontFamily = fontContent,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
        )

        subtitle?.let {
            Spacer(modifier = Modifier.height(8.dp))
            // clickable comes before padding, so the 12 dp vertical padding is part of the tap
            // area; onClick defaults to a no-op, and colorSubtitle defaults to red.
            Text(
                text = it,
                modifier = Modifier
                    .clickable { onClick() }
                    .padding(vertical = 12.dp),
                color = colorSubtitle,
                fontSize = 15.sp,
                fontWeight = FontWeight(600),
                fontFamily = fontContent,
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}

@Composable
private fun BrookiesCategoryPreview() {
    PreviewColumn {
    }
}
