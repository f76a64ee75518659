/*
 * Builds a Compose gradient brush for loading placeholders. It is light grey at 60% opacity at
 * both ends and 20% in the middle, and with no start or end given it spans the whole drawn area
 * diagonally.
 */
package com.lanlevio.brookies.util

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Placeholder brush painted behind the header image while it loads: a light grey gradient.
 */
object ShimmerHelper {

    fun makeBrush(): Brush = Brush.linearGradient(
        colors = listOf(
            Color.LightGray.copy(alpha = 0.6f),
            Color.LightGray.copy(alpha = 0.2f),
            Color.LightGray.copy(alpha = 0.6f),
        )
    )
}
