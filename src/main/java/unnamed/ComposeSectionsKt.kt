/*
 * Renders a small fixed-size labelled tile and a bare colored toggle surface. The tile's border,
 * fill and text colors come from its isActive and notchEnabled flags. One shared shape both
 * outlines and clips every tile.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A single top-level shape instance, reused by every LabeledText call for both the border and the
 * Surface shape.
 */
val backgroundBrush: PathShape = PathShape(PathShapeBuilder());

@Composable
fun LabeledText(
    value: String,
    isActive: Boolean,
    modifier: Modifier,
    notchEnabled: Boolean,
) {
    // isActive outranks notchEnabled: with both true the border is accent, and with neither it
    // falls back to outline.
    val containerColor = (if (isActive) AppColors.accent else if (notchEnabled) AppColors.highlight else AppColors.outline)
    // Text is drawn in surface color on an active tile, which fills with accent, and in onSurface
    // otherwise.
    val style = (if (isActive) AppColors.surface else AppColors.onSurface)
    // Same priority as the border, but an idle tile fills with surface, so only its outline border
    // stands out.
    val topColor = (if (isActive) AppColors.accent else if (notchEnabled) AppColors.highlight else AppColors.surface)
    Box(
        modifier = androidx.compose.foundation.layout.f.c(androidx.compose.foundation.layout.f.n(modifier, 32f), 32f),
        contentAlignment = Alignment.TopStart
    ) {
        Surface(
            modifier = androidx.compose.foundation.layout.a.a(
                Modifier
                    .border(1.dp, containerColor, backgroundBrush)
                    .then(androidx.compose.foundation.layout.f.c),
                1.0f
            ),
            shape = backgroundBrush,
            color = topColor
        ) {
            Text(
                text = value,
                color = style
            )
        }
    }
}

@Composable
fun ToggleIcon(isActive: Boolean, modifier: Modifier) {
    Surface(
        modifier = modifier,
        color = (if (isActive) AppColors.toggleActive else AppColors.toggleInactive)
    ) {}
}
