/*
 * Composable item renderer: for each index it shifts the item through host, then draws it in a
 * top-start Box that uses the scope's item modifier.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

class ComposeContentLambda(
    val host: LayoutModifier,
    val item: PickerListener,
    val onPositionChange: (Long) -> Unit,
    val track: CalendarDate,
    val initialPosition: Long?,
    val callbacks: DateFormatter,
    val handler: PaneStyle,
    val options: DialogState
) {
    @Composable
    operator fun invoke(scope: ItemScope, index: Int) {
        val shifted = host.offset(item, index)
        Box(
            modifier = scope.itemModifier(),
            contentAlignment = Alignments.AlignmentKeys.topStart
        ) {
            // Passes the track's UTC millis rather than the track itself, together with the stored
            // callbacks.
            Dimens.itemContent(shifted, onPositionChange, track.utcTimeMillis, initialPosition, callbacks, handler, options)
        }
    }
}
