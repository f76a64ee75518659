/*
 * Wraps caller content in a Box with a flat background colour, white unless given, and a 20dp
 * inset on every side, with children anchored at the top start corner.
 */
package com.lanlevio.brookies.ui.design_system.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
fun PreviewBox(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    content: @Composable BoxScope.() -> Unit
) {
    // Background comes before padding in the chain, so the colour also fills the 20dp inset.
    Box(
        modifier = modifier
            .background(
                color = color,
                shape = RectangleShape
            )
            .padding(20.dp),
        contentAlignment = Alignment.TopStart,
        content = content
    )
}
