/*
 * Rounded-corner Compose buttons that all render their label and optional icon through
 * OutlinedButtonContent. The icon variants turn a string resource id into a label and pass it to
 * the text variants. The text variants build the width and height modifier and choose the accent
 * or surface colour set.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClicked: () -> Unit,
    icon: Int,
    fillWidth: Boolean = true,
    size: Float = 48f,
    color: Color = AppColors.accent,
    iconRes: Int? = null,
) {
    // The icon argument is a string resource id, resolved here to the label text.
    TextButton(
        modifier = modifier,
        enabled = enabled,
        onClicked = onClicked,
        label = stringResource(icon),
        fillWidth = fillWidth,
        size = 48f,
        color = AppColors.accent,
        iconRes = iconRes,
    )
}

@Composable
fun TextButton(
    modifier: Modifier,
    enabled: Boolean = true,
    onClicked: () -> Unit,
    label: String,
    fillWidth: Boolean = true,
    size: Float = 48f,
    color: Color = AppColors.accent,
    iconRes: Int? = null,
) {
    // With fillWidth the button spans its parent's width. The height is size in dp either way, so
    // 48f gives 48.dp.
    val buttonModifier = if (fillWidth) {
        modifier.fillMaxWidth().height(size.dp)
    } else {
        modifier.height(size.dp)
    }
    val rounded10 = RoundedCornerShape(10.dp)

    // Arguments are positional: onClick, modifier, enabled, shape and colors. buttonColors
    // receives the container, content and disabled container colours in that order.
    Button(
        onClicked,
        buttonModifier,
        enabled,
        rounded10,
        ButtonDefaults.buttonColors(AppColors.accent, AppColors.onAccent, AppColors.accentDisabled),
    ) {
        OutlinedButtonContent(label, iconRes)
    }
}

@Composable
fun OutlinedIconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClicked: () -> Unit,
    icon: Int,
    fillWidth: Boolean = true,
    size: Float = 48f,
    iconRes: Int? = null,
) {
    OutlinedTextButton(
        modifier = modifier,
        enabled = enabled,
        onClicked = onClicked,
        label = stringResource(icon),
        fillWidth = fillWidth,
        size = 48f,
        iconRes = iconRes,
    )
}

@Composable
fun OutlinedTextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClicked: () -> Unit,
    label: String,
    fillWidth: Boolean = true,
    size: Float = 48f,
    iconRes: Int? = null,
) {
    val buttonModifier = if (fillWidth) {
        modifier.fillMaxWidth().height(size.dp)
    } else {
        modifier.height(size.dp)
    }
    val rounded10 = RoundedCornerShape(10.dp)
    // Takes its colours from the surface palette and adds a 1dp border, which switches to
    // borderDisabled when enabled is false.
    OutlinedButton(
        onClicked,
        buttonModifier,
        enabled,
        rounded10,
        ButtonDefaults.buttonColors(
            AppColors.surface,
            AppColors.onSurface,
            AppColors.surfaceDisabled,
            AppColors.onSurfaceDisabled
        ),
        border = BorderStroke(1.dp, if (enabled) AppColors.accent else AppColors.borderDisabled),
    ) {
        OutlinedButtonContent(label, iconRes)
    }
}
