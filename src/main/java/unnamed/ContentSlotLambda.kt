package unnamed

import androidx.compose.runtime.Composable

// Composable slot that renders [content].
internal class ContentSlotLambda(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Runs within the caller's composition, so the content becomes part of it.
        content()
    }
}
