/*
 * Handles a focus change on a map node, doing nothing unless the node is attached and the focused
 * flag actually flipped. On gaining focus it notifies the callback, launches MapFocusEffect, pins
 * the item found while observing reads, and reports its coordinates to the focused-bounds node. On
 * losing focus it releases the pin and clears the bounds. In both cases it invalidates semantics
 * and updates the focus interaction sent to the interaction source.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.internal.Ref

class MapFocusHandler(
    private val receiver: MapFocusOwner,
) : (FocusState, FocusState) -> Unit {
    override fun invoke(
        prev: FocusState,
        current: FocusState,
    ) {
        if (receiver.isAttached) {
            val neu = current.isFocused
            if (neu != prev.isFocused) {
                receiver.onFocusChanged?.invoke(neu)
                if (neu) {
                    LaunchHelper.launch(receiver.coroutineScope(), null, null, MapFocusEffect(receiver, null), 3)
                    // The observed callback may fill ref. Any pinnable it leaves is pinned, and
                    // the handle is kept so that losing focus can release it.
                    val ref = Ref.ObjectRef<Pinnable?>()
                    ObserverNodes.observeReads(receiver, MapFocusCallback(ref, receiver))
                    receiver.pinnedHandle = ref.element?.pin()
                    receiver.coordinates?.let { safeArgs ->
                        if (!safeArgs.tail().isAttached) return@let
                        receiver.focusedBoundsNode()?.onFocusedBoundsChanged(receiver.coordinates)
                    }
                } else {
                    receiver.pinnedHandle?.release()
                    receiver.pinnedHandle = null
                    receiver.focusedBoundsNode()?.onFocusedBoundsChanged(null)
                }
                NodeLookup.layoutNodeOf(receiver).invalidateSemantics()
                receiver.interactionSource?.let { popupWindow ->
                    if (neu) {
                        receiver.focusInteraction?.let { temp ->
                            receiver.emitInteraction(popupWindow, UnfocusEvent(temp))
                            receiver.focusInteraction = null
                        }
                        val select = FocusEvent()
                        receiver.emitInteraction(popupWindow, select)
                        receiver.focusInteraction = select
                    } else {
                        receiver.focusInteraction?.let { temp ->
                            receiver.emitInteraction(popupWindow, UnfocusEvent(temp))
                            receiver.focusInteraction = null
                        }
                    }
                }
            }
        }
    }
}
