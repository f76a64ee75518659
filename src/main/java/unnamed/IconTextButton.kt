/*
 * Material 3 Button with an 18dp icon, an 8dp gap and a Text label in ColorPalette's accent and
 * on-accent colours; the caller's modifier is applied to the button.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A filled button in the app's accent colour showing the icon [iconRes] before [text].
 */
@Composable
fun IconTextButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    iconRes: Int,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            containerColor = ColorPalette.accent,
            contentColor = ColorPalette.onAccent,
        ),
    ) {
        // contentDescription is null because the Text beside it already labels the button for
        // accessibility, so the icon is decorative.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text)
    }
}
