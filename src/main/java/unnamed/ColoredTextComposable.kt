/*
 * Shows a title as a full-width text line in the given color and the openSansBody18 style, with 10
 * dp of empty space above and below it.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ColoredTextComposable(title: String, color: Color) {
    Column {
        // Paired with the spacer after the text, so the block is 20 dp taller than the text alone.
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = color,
            style = AppTypography.openSansBody18
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}
