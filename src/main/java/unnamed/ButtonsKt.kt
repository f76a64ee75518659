package unnamed

import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * icon is a string resource id, and its loaded text becomes the label.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClicked: () -> Unit,
    icon: Int,
    fillWidth: Boolean = true,
    size: Float = 48f,
    color: Long = AppColors.accent,
    iconRes: Int? = null,
) {
    TextButton(
        modifier = modifier,
        enabled = enabled,
        onClicked = onClicked,
        label = ResourceStrings.load(icon),
        fillWidth = fillWidth,
        size = 48f,
        color = AppColors.accent,
        iconRes = iconRes,
    )
}

/**
 * Filled button with a 10-corner shape. The label and optional iconRes go to TextButtonContent.
 */
@Composable
fun TextButton(
    modifier: Modifier,
    enabled: Boolean = true,
    onClicked: () -> Unit,
    label: String,
    fillWidth: Boolean = true,
    size: Float = 48f,
    color: Long = AppColors.accent,
    iconRes: Int? = null,
) {
    // fillWidth only decides whether f.a_4 is chained before f.c. Size goes to f.c either way.
    val buttonModifier = if (fillWidth) {
        f.c(modifier.then(f.a_4), size)
    } else {
        f.c(modifier, size)
    }
    val rounded10 = CornerShapes.rounded(10)

    Buttons.button(
        onClicked,
        buttonModifier,
        enabled,
        rounded10,
        ButtonStyles.colors(AppColors.accent, AppColors.onAccent, AppColors.accentDisabled),
    ) {
        TextButtonContent(enabled, label, iconRes, null)
    }
}

/**
 * Outlined counterpart of IconButton. icon is loaded as the label string.
 */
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
        enabled = true,
        onClicked = onClicked,
        label = ResourceStrings.load(icon),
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
        f.c(modifier.then(f.a_4), size)
    } else {
        f.c(modifier, size)
    }
    val rounded10 = CornerShapes.rounded(10)
    // The fill uses the surface color set. The 1-width border is accent when enabled and
    // borderDisabled otherwise.
    Buttons.button(
        onClicked,
        buttonModifier,
        enabled,
        rounded10,
        ButtonStyles.colors(
            AppColors.surface,
            AppColors.onSurface,
            AppColors.surfaceDisabled,
            AppColors.onSurfaceDisabled
        ),
        border = Borders.stroke(1, if (enabled) AppColors.accent else AppColors.borderDisabled),
    ) {
        OutlinedButtonContent(null, label, iconRes, null, null)
    }
}
