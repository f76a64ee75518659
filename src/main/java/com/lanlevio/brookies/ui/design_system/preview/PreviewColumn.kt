/*
 * Stacks caller content vertically inside a flat-coloured panel, white by default, with 20dp inner
 * padding, 8dp gaps between children and each child aligned to the start edge.
 */
package com.lanlevio.brookies.ui.design_system.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
fun PreviewColumn(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    content: @Composable ColumnScope.() -> Unit
) {
    // spacedBy adds 8dp only between neighbouring children, not before the first or after the
    // last; the outer 20dp padding supplies those margins, and the background covers it too
    // because it comes first.
    Column(
        modifier = modifier
            .background(
                color = color,
                shape = RectangleShape
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
        content = content
    )
}
