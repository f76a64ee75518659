/*
 * Shared Compose dialogs. ConfirmDialog wraps Material 3's AlertDialog with the app's palette for
 * the title, body, buttons and container.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * The app's dialogs.
 */
object AlertDialogs {
    /**
     * A dialog with a title, a text, a confirm action ([ok]) and a cancel action ([cancel]).
     * Cancelling or dismissing the dialog calls [onDismiss].
     */
    @Composable
    fun ConfirmDialog(
        title: String,
        content: String,
        ok: String,
        cancel: String,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Confirming does not close the dialog on its own. It stays on screen for as long as
        // ConfirmDialog is composed, so onConfirm must also make the caller stop showing it.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onConfirm) { Text(text = ok, color = ColorPalette.dialogAccent) }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text(text = cancel, color = ColorPalette.dialogAccent) }
            },
            title = { Text(text = title, color = ColorPalette.title) },
            text = { Text(text = content, color = ColorPalette.text) },
            containerColor = ColorPalette.background,
        )
    }
}
