/*
 * A pointer-input modifier node that decides whose focus properties apply as pointers enter and
 * leave nested targets. A Main-pass enter event for a change with key-event focus sets
 * needsFocusUpdate. Unless a descendant already has that flag, the node then applies the
 * parentFocus of the ancestor found by ActiveAncestorFinder, or its own. Exit, cancellation and
 * layout changes reset the flag and hand control back up.
 */
package unnamed

import androidx.compose.ui.Modifier

import kotlin.jvm.internal.Ref

internal abstract class FocusTargetNode2(
    var parentFocus: FocusProperties?,
    var bounds: Bounds?
) : Modifier.Node(), LayoutAwareModifierNode, PointerInputModifierNode, FocusPropertiesModifierNode {
    /**
     * traverseChildrenForFocus reads this flag on descendants to decide which node keeps control.
     */
    var needsFocusUpdate = false

    /**
     * Rounds the bounds to pixels with the layout node's density; when bounds is null the result
     * is SizeUtils.EMPTY.
     */
    override val sizeBounds: Long
        get() = bounds?.let {
            val density = NavUtils.requireLayoutNode(this).density
            SizeUtils.createSizeBounds(
                density.roundToPx(it.start),
                density.roundToPx(it.top),
                density.roundToPx(it.end),
                density.roundToPx(it.bottom)
            )
        } ?: SizeUtils.EMPTY
    override fun onLayoutChanged() {
        resetFocusState()
    }

    abstract fun hasKeyEventFocus(id: Int): Boolean

    abstract fun applyFocusProperties(properties: FocusSpec?)

    fun notifyParentFocus() {
        val ref = Ref.ObjectRef<FocusTargetNode2>()
        visitAncestors(this, ActiveAncestorFinder(ref))
        // The found ancestor's parentFocus takes priority over this node's own.
        applyFocusProperties(ref.element?.parentFocus ?: parentFocus)
    }

    fun traverseChildrenForFocus() {
        // Stays true only when no descendant has its flag set.
        var needsFocusUpdate = true
        visitDescendants(this) { node ->
            if ((node as FocusTargetNode2).needsFocusUpdate) {
                needsFocusUpdate = false
                TraversalAction.CancelTraversal
            } else {
                TraversalAction.ContinueTraversal
            }
        }
        // If any descendant has its flag set, that descendant keeps control and this node applies
        // nothing.
        if (needsFocusUpdate) {
            notifyParentFocus()
        }
    }

    fun resetFocusState() {
        if (needsFocusUpdate) {
            needsFocusUpdate = false
            // Ancestors are walked only while attached; a detached node just clears its flag. With
            // no ancestor, the properties are cleared with null.
            if (isAttached) {
                val ref = Ref.ObjectRef<FocusTargetNode2>()
                visitAncestors(this, ActiveAncestorFinder(ref))
                val ancestor = ref.element
                if (ancestor != null) {
                    ancestor.notifyParentFocus()
                    return
                }
                applyFocusProperties(null)
            }
        }
    }

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: StartupPhase, bounds: Long) {
        if (pass === StartupPhase.Main) {
            val changes = pointerEvent.changes
            val size: Int = changes.size
            // Only the first change with key-event focus is handled; any event type other than
            // enter or exit then ends handling with no effect.
            for (index in 0 until size) {
                if (hasKeyEventFocus(changes[index].id)) {
                    val type: Int = pointerEvent.type
                    // Enter
                    if (type == 4) {
                        needsFocusUpdate = true
                        traverseChildrenForFocus()
                        return
                    }
                    // Exit
                    if (type == 5) {
                        resetFocusState()
                        return
                    }
                    return
                }
            }
        }
    }

    override fun onCancelPointerInput() {
        resetFocusState()
    }
}
