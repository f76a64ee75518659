/*
 * Composable that passes its colors, animation flag and percentage provider unchanged to
 * LayoutDimens.ProgressBar.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ProgressIndicatorLambda(
    startColor: ProgressColor,
    midColor: ProgressColor,
    endColor: ProgressColor,
    trackColor: ProgressColor,
    animated: Boolean,
    percentageProvider: () -> Float
) {
    LayoutDimens.ProgressBar(
        percentageProvider = percentageProvider,
        startColor = startColor,
        midColor = midColor,
        endColor = endColor,
        trackColor = trackColor,
        animated = animated
    )
}
