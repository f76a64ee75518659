/*
 * Emits a label and an optional trailing icon as siblings with no layout of their own, so the
 * enclosing button's content row arranges them.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A button's content: its label, then its icon when it has one.
 */
@Composable
fun OutlinedButtonContent(label: String, iconRes: Int?) {
    Text(label, style = AppTypography.readexTitle15)
    // Without an icon the spacer is skipped as well, so the label has no trailing gap.
    if (iconRes != null) {
        Spacer(Modifier.width(8.dp))
        Image(painter = painterResource(id = iconRes), contentDescription = null, modifier = Modifier.size(18.dp))
    }
}
