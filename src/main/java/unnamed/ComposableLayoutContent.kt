/*
 * Wraps the content in a Box whose global positioning is reported to one LayoutCoordinatesTracker,
 * remembered across recompositions and built over state. The Box then draws sendEvent followed by
 * the actions rendered for the current event.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned

@Composable
fun ComposableLayoutContent(
    modifier: Modifier,
    state: MutableState<Event>,
    sendEvent: @Composable () -> Unit,
    actions: ActionsRenderer,
    currentEvent: () -> Event
) {
    Box(
        modifier.onGloballyPositioned(remember { LayoutCoordinatesTracker(state) }),
        propagateMinConstraints = true
    ) {
        sendEvent()
        actions.Render(currentEvent)
    }
}
