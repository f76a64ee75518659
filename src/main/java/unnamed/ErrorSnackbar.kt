/*
 * Draws nothing while hidden. Otherwise it shows a Material3 Snackbar in the error colour. Its
 * close button only calls onDismiss, so the caller must clear visible.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dev.Flunch1.R

/**
 * An error message shown while [visible], the generic error text when it has none; its close
 * action calls [onDismiss].
 */
@Composable
fun ErrorSnackbar(modifier: Modifier, message: String, visible: Boolean, onDismiss: () -> Unit) {
    // The early return leaves no node at all, so a hidden snackbar takes no space in the layout.
    if (!visible) return
    Snackbar(
        modifier = modifier,
        dismissAction = {
            IconButton(onClick = onDismiss) { Icon(Icons.Filled.Close, contentDescription = null) }
        },
        containerColor = ColorPalette.Error,
        contentColor = ColorPalette.onAccent,
    ) {
        Text(message.ifEmpty { stringResource(R.string.generic_unknown_error_message) })
    }
}
