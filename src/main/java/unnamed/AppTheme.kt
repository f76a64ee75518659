/*
 * Picks a Material 3 colour scheme from the darkTheme flag and hands it to MaterialTheme, so every
 * Material component inside content takes the app's palette.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * The app's Material theme over [content], built from the app's colours. The app always passes
 * false for both flags: a light scheme, without the device's dynamic colours.
 */
@Composable
fun AppTheme(darkTheme: Boolean, dynamicColor: Boolean, content: @Composable () -> Unit) {
    // The dark scheme overrides only primary and secondary, so all its other roles keep Material's
    // dark defaults.
    val colorScheme = if (darkTheme) {
        darkColorScheme(primary = ColorPalette.primary, secondary = ColorPalette.secondary)
    } else {
        // The light scheme also sets background, surface and the colours drawn on them.
        lightColorScheme(
            primary = ColorPalette.primary,
            secondary = ColorPalette.secondary,
            background = ColorPalette.background,
            surface = ColorPalette.surface,
            onBackground = ColorPalette.onBackground,
            onSurface = ColorPalette.onSurface,
        )
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
