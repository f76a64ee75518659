/*
 * Shows an AlertDialog coloured from ColorPalette, with its title and text passed in as plain
 * strings.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The obsolete-version dialog: its title and text, with no way past it, since the installed
 * version must be updated to go on. [tracker] is the screen's tracker, which logged the dialog.
 */
@Composable
fun TitledContentBody(titleLabel: String, contentLabel: String, tracker: AnalyticsTracker) {
    // The empty onDismissRequest ignores back presses and outside taps, and the empty
    // confirmButton draws nothing.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {},
        title = { Text(text = titleLabel, color = ColorPalette.title) },
        text = { Text(text = contentLabel, color = ColorPalette.text) },
        containerColor = ColorPalette.background,
    )
}
