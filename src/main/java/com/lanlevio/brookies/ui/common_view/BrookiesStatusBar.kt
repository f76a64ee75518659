/*
 * Paints a colored strip across the top of a full-size canvas, as tall as the status bar inset.
 * The height is passed as a lambda and read while drawing.
 */
package com.lanlevio.brookies.ui.common_view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity

@Composable
fun BrookiesStatusBar(
    modifier: Modifier = Modifier,
    color: Int,
    height: () -> Float = calculateStatusBarHeight()
) {
    val canvasModifier = modifier
        .fillMaxSize()
    Canvas(modifier = canvasModifier) {
        val size = Size(
            width = this.size.width,
            height = height()
        )
        drawRect(
            color = Color(color),
            size = size,
        )
    }
}

@Composable
fun calculateStatusBarHeight(): () -> Float {
    val statusBars = WindowInsets.statusBars
    val density = LocalDensity.current
    // Keyed on the insets and density, so the same lambda is kept until either changes; getTop
    // returns pixels, so 24 dp at density 3 yields 72.
    return remember(statusBars, density) {
        { statusBars.getTop(density).toFloat() }
    }
}
