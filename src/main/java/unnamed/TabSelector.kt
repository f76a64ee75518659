/*
 * Draws two equal-width tab surfaces in a 48 dp row. The caller supplies the selection state, and
 * each tap reports the inverse of that tab's current selection.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize

/**
 * Two side by side tabs; a tap on a tab calls its callback with true when it was not selected yet.
 */
@Composable
fun TabSelector(
    modifier: Modifier,
    firstTabLabel: String,
    secondTabLabel: String,
    isFirstTabSelected: Boolean,
    isSecondTabSelected: Boolean,
    onSecondTabSelected: (Boolean) -> Unit,
    onFirstTabSelected: (Boolean) -> Unit,
) {
    Row(modifier = modifier.fillMaxWidth().height(48.dp)) {
        // Example: tapping the first tab while it is already selected sends false, and while it is
        // not selected sends true; the first tab's callback is the last parameter.
        TabSelectorItem(firstTabLabel, isFirstTabSelected, Modifier.weight(1f)) { onFirstTabSelected(!isFirstTabSelected) }
        TabSelectorItem(secondTabLabel, isSecondTabSelected, Modifier.weight(1f)) { onSecondTabSelected(!isSecondTabSelected) }
    }
}

/**
 * One tab: when selected, a rounded surface filled with the primary colour and no border;
 * otherwise, the background colour with a 1 dp outline.
 */
@Composable
private fun TabSelectorItem(label: String, isSelected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxSize(),
        shape = RoundedCornerShape(8.dp),
        color = if (isSelected) ColorPalette.primary else ColorPalette.background,
        border = if (isSelected) null else BorderStroke(1.dp, ColorPalette.outline),
    ) {
        // The box centers the label in the whole surface, and the text colour switches with the
        // selection to match the fill.
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = label,
                color = if (isSelected) ColorPalette.onAccent else ColorPalette.onBackground,
                textAlign = TextAlign.Center,
                style = AppTypography.readexTitle15,
            )
        }
    }
}
