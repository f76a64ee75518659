/*
 * Wraps screen content in a Box that reports its layout position through a FeedbackUpdater built
 * from the feedback state. It draws the action button over the content, using a FeedbackProvider
 * over the same state.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned

@Composable
fun ScreenContentLambda(
        modifier: Modifier,
        uiState: State<Feedback>,
        content: @Composable () -> Unit,
        actionButton: ActionButton
) {
                // remember keeps a single updater across recompositions.
                val onPositioned = remember {
                    FeedbackUpdater(uiState)
                }
                Box(
                    modifier = modifier.onGloballyPositioned(onPositioned),
                    propagateMinConstraints = true
                ) {
                    content()
                    val state = remember { FeedbackProvider(uiState) }
                    actionButton.Content(state)
                }
}
