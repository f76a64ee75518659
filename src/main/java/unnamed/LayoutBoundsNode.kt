/*
 * Acts as the innermost coordinator of a layout node: it measures, places, draws and hit-tests the
 * node's children through the node's own measure policy and z-ordered child list. Intrinsic sizes
 * and alignment lines are answered from the same layout node state, while placement reports back
 * to the node's measure pass delegate. When the node sits under a lookahead root, a private
 * lookahead delegate mirrors measuring, intrinsics, placing and alignment lines for the lookahead
 * pass, using lookahead measurables and the lookahead pass delegate. A fixed tail node ends this
 * coordinator's modifier chain.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.HitTestResult
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.TailModifierNode
import androidx.compose.ui.node.pop
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset

class LayoutBoundsNode(layoutNode: LayoutNode) : NodeCoordinator(layoutNode) {
    /**
     * Tail of this coordinator's modifier chain; with aggregateChildKindSet at 0, kind-based walks
     * find no node kinds below it.
     */
    private val sizeNode = TailModifierNode().apply { aggregateChildKindSet = 0 }

    init {
        // Links the tail back to this coordinator so lookups starting from the tail resolve here.
        sizeNode.coordinator = this
    }

    /**
     * Created up front only under a lookahead root; otherwise it stays null until
     * ensureLookaheadDelegateCreated runs.
     */
    override var lookaheadDelegate: LookaheadDelegate? =
        if (layoutNode.lookaheadRoot != null) NodeLookaheadDelegate(this) else null

    override val tail: Modifier.Node
        get() = sizeNode

    companion object {
        /**
         * One stroke paint shared by every instance, used by performDraw only while the owner's
         * showLayoutBounds flag is on.
         */
        private val boundsPaint = Paint().apply {
            color = Color.Red
            strokeWidth = 1f
            style = PaintingStyle.Stroke
        }
    }

    /**
     * Repeated calls keep the existing delegate rather than replacing it.
     */
    override fun ensureLookaheadDelegateCreated() {
        if (lookaheadDelegate == null) {
            lookaheadDelegate = NodeLookaheadDelegate(this)
        }
    }

    /**
     * Each intrinsic query runs the node's measure policy, scoped to the node's outer coordinator,
     * over the children's measurables; the other three differ only in the dimension asked, and the
     * lookahead versions use lookahead measurables instead.
     */
    override fun minIntrinsicWidth(height: Int): Int {
        val calculator = layoutNode.intrinsicsPolicy
        return with(calculator.measurePolicy) {
            calculator.layoutNode.nodes.outerCoordinator.minIntrinsicWidth(
                calculator.layoutNode.childMeasurables,
                height
            )
        }
    }

    override fun maxIntrinsicWidth(height: Int): Int {
        val calculator = layoutNode.intrinsicsPolicy
        return with(calculator.measurePolicy) {
            calculator.layoutNode.nodes.outerCoordinator.maxIntrinsicWidth(
                calculator.layoutNode.childMeasurables,
                height
            )
        }
    }

    override fun minIntrinsicHeight(width: Int): Int {
        val calculator = layoutNode.intrinsicsPolicy
        return with(calculator.measurePolicy) {
            calculator.layoutNode.nodes.outerCoordinator.minIntrinsicHeight(
                calculator.layoutNode.childMeasurables,
                width
            )
        }
    }

    override fun maxIntrinsicHeight(width: Int): Int {
        val calculator = layoutNode.intrinsicsPolicy
        return with(calculator.measurePolicy) {
            calculator.layoutNode.nodes.outerCoordinator.maxIntrinsicHeight(
                calculator.layoutNode.childMeasurables,
                width
            )
        }
    }

    override fun hitTestChild(
        hitTestSource: HitTestSource,
        pointerPosition: Offset,
        hitTestResult: HitTestResult,
        pointerType: PointerType,
        isInLayer: Boolean
    ) {
        // Copied so a touch accepted only through the minimum touch target can be marked as not in
        // the layer.
        var inLayer = isInLayer
        // Children are tested only when the source allows it and the pointer is either inside the
        // layer bounds or, for touch only, inside the expanded minimum touch target around them (a
        // finite distance); any other pointer type outside the bounds stops here.
        val hitTestChildren = if (hitTestSource.shouldHitTestChildren(layoutNode)) {
            if (withinLayerBounds(pointerPosition)) {
                true
            } else if (pointerType == PointerType.Touch &&
                distanceInMinimumTouchTarget(pointerPosition, minimumTouchTargetSize).isFinite()
            ) {
                // Touches outside the bounds but within the minimum touch target are not in the layer
                inLayer = false
                true
            } else {
                false
            }
        } else {
            false
        }
        if (!hitTestChildren) {
            return
        }
        // Saved so the depth changed while children are visited can be restored on exit.
        val hitDepth = hitTestResult.hitDepth
        val children = layoutNode.zSortedChildren
        // Walks from the last, topmost z-sorted child down, so higher children get the first
        // chance at a hit.
        childLoop@ for (index in children.size - 1 downTo 0) {
            val child = children[index]
            // Unplaced children take no part in hit testing.
            if (!child.isPlaced) {
                continue
            }
            hitTestSource.childHitTest(child, pointerPosition, hitTestResult, pointerType, inLayer)
            val bestDistance = hitTestResult.findBestHitDistance()
            // A negative distance means the pointer lies inside the child; only a direct hit
            // inside the layer and outside expanded bounds stops the search.
            if (bestDistance.distance < 0f && bestDistance.isInLayer && !bestDistance.isInExpandedBounds) {
                // A hit child hides the siblings below it unless one of its pointer input
                // nodes shares pointer input with siblings
                val head = child.nodes.outerCoordinator.head(Nodes.PointerInput)
                // Without an attached pointer input node nothing can share input, so the hit hides
                // every lower sibling.
                if (head == null || !head.isAttached) {
                    break
                }
                check(head.node.isAttached) { "visitLocalDescendants called on an unattached node" }
                var node: Modifier.Node? = head.node
                // Skips the walk when no node at or below the head carries the pointer input kind.
                if (head.node.aggregateChildKindSet and Nodes.PointerInput.mask != 0) {
                    while (node != null) {
                        if (node.kindSet and Nodes.PointerInput.mask != 0) {
                            var current: Modifier.Node? = node
                            // Depth-first search through delegating nodes; the stack is allocated
                            // only when a node has more than one pointer input delegate.
                            var stack: MutableVector<Modifier.Node>? = null
                            while (current != null) {
                                if (current is PointerInputModifierNode) {
                                    if (current.sharePointerInputWithSiblings()) {
                                        // Making the last recorded entry the current depth lets
                                        // the next sibling's hits be added beside this one, then
                                        // the search moves to that sibling.
                                        hitTestResult.hitDepth = hitTestResult.size - 1
                                        continue@childLoop
                                    }
                                } else if (current.kindSet and Nodes.PointerInput.mask != 0 &&
                                    current is DelegatingNode
                                ) {
                                    // Counts delegates of the pointer input kind: a single one
                                    // simply becomes the next node to visit, while two or more are
                                    // all pushed, along with any earlier pending node.
                                    var delegate = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if (delegate.kindSet and Nodes.PointerInput.mask != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(16)
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // Exactly one delegate: visit it next without using the stack.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Takes the next pending node; once none remain, current stays
                                // null and the walk of this chain entry ends.
                                current = stack.pop()
                            }
                        }
                        node = node.child
                    }
                }
                // No node shares input with siblings, so this hit ends the search.
                break
            }
        }
        // Restores the depth saved before the children were tested.
        hitTestResult.hitDepth = hitDepth
    }

    override fun measure(constraints: Constraints): Placeable {
        // When forced, the constraints recorded by the lookahead pass replace the given ones,
        // which requires a lookahead delegate to exist.
        val constraints = if (forceMeasureWithLookaheadConstraints) {
            lookaheadDelegate!!.measurementConstraints
        } else {
            constraints
        }
        measurementConstraints = constraints
        // Every child's usage is reset to NotUsed before the policy runs, so usage from an earlier
        // measure is not carried into this one.
        layoutNode._children.forEach {
            it.layoutDelegate.measurePassDelegate.measuredByParent = LayoutNode.UsageByParent.NotUsed
        }
        // The policy result must be stored before onMeasured runs.
        measureResult = with(layoutNode.measurePolicy) {
            measure(layoutNode.childMeasurables, constraints)
        }
        onMeasured()
        // This coordinator is itself the Placeable handed back to the caller.
        return this
    }

    override fun performDraw(canvas: Canvas, graphicsLayer: GraphicsLayer?) {
        // Fails unless the node is attached to an owner.
        val owner = layoutNode.requireOwner()
        // Children draw in z order, skipping unplaced ones, and the bounds outline is drawn after
        // them so it stays on top.
        layoutNode.zSortedChildren.forEach { child ->
            if (child.isPlaced) {
                child.draw(canvas, graphicsLayer)
            }
        }
        if (owner.showLayoutBounds) {
            val size = measuredSize
            // Inset by half a pixel so the 1px stroke falls inside the measured size: a 100x40
            // node gets a rectangle from (0.5, 0.5) to (99.5, 39.5).
            canvas.drawRect(
                0.5f,
                0.5f,
                size.width - 0.5f,
                size.height - 0.5f,
                boundsPaint
            )
        }
    }

    override fun placeAt(position: IntOffset, zIndex: Float, layer: GraphicsLayer) {
        super.placeAt(position, zIndex, layer)
        // A shallow placement only moves the coordinator; the node's placed callback is not fired.
        if (isShallowPlacing) {
            return
        }
        layoutNode.layoutDelegate.measurePassDelegate.onNodePlaced()
    }

    /**
     * Same flow as the layer overload, for callers that pass a layer block instead of a
     * GraphicsLayer.
     */
    override fun placeAt(
        position: IntOffset,
        zIndex: Float,
        layerBlock: (GraphicsLayerScope.() -> Unit)?
    ) {
        super.placeAt(position, zIndex, layerBlock)
        if (isShallowPlacing) {
            return
        }
        layoutNode.layoutDelegate.measurePassDelegate.onNodePlaced()
    }

    override fun calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
        val lookahead = lookaheadDelegate
        // Under lookahead, alignment lines come from the lookahead pass.
        if (lookahead != null) {
            return lookahead.calculateAlignmentLine(alignmentLine)
        }
        val measurePassDelegate = layoutNode.layoutDelegate.measurePassDelegate
        val alignmentLines = measurePassDelegate.alignmentLines
        // Outside a nested query, records whether the line is read during measurement or during
        // layout; reading stale lines while measuring marks layout pending so they are computed
        // again.
        if (!measurePassDelegate.duringAlignmentLinesQuery) {
            if (measurePassDelegate.layoutDelegate.layoutState == LayoutNode.LayoutState.Measuring) {
                alignmentLines.usedByModifierMeasurement = true
                if (alignmentLines.dirty) {
                    measurePassDelegate.layoutPending = true
                    measurePassDelegate.layoutPendingForAlignment = true
                }
            } else {
                alignmentLines.usedByModifierLayout = true
            }
        }
        // The flag stays set only for the duration of this layout pass, which runs just to obtain
        // alignment positions.
        measurePassDelegate.innerCoordinator.isPlacingForAlignment = true
        measurePassDelegate.layoutChildren()
        measurePassDelegate.innerCoordinator.isPlacingForAlignment = false
        // A line the layout does not provide yields Int.MIN_VALUE.
        return alignmentLines.getLastCalculation()[alignmentLine] ?: Int.MIN_VALUE
    }

    /**
     * Lookahead-pass counterpart of the outer coordinator's work; every path assumes the node has
     * a lookahead pass delegate and fails on the !! otherwise.
     */
    private class NodeLookaheadDelegate(coordinator: NodeCoordinator) : LookaheadDelegate(coordinator) {
        override fun minIntrinsicWidth(height: Int): Int {
            val calculator = coordinator.layoutNode.intrinsicsPolicy
            return with(calculator.measurePolicy) {
                calculator.layoutNode.nodes.outerCoordinator.minIntrinsicWidth(
                    calculator.layoutNode.childLookaheadMeasurables,
                    height
                )
            }
        }

        override fun maxIntrinsicWidth(height: Int): Int {
            val calculator = coordinator.layoutNode.intrinsicsPolicy
            return with(calculator.measurePolicy) {
                calculator.layoutNode.nodes.outerCoordinator.maxIntrinsicWidth(
                    calculator.layoutNode.childLookaheadMeasurables,
                    height
                )
            }
        }

        override fun minIntrinsicHeight(width: Int): Int {
            val calculator = coordinator.layoutNode.intrinsicsPolicy
            return with(calculator.measurePolicy) {
                calculator.layoutNode.nodes.outerCoordinator.minIntrinsicHeight(
                    calculator.layoutNode.childLookaheadMeasurables,
                    width
                )
            }
        }

        override fun maxIntrinsicHeight(width: Int): Int {
            val calculator = coordinator.layoutNode.intrinsicsPolicy
            return with(calculator.measurePolicy) {
                calculator.layoutNode.nodes.outerCoordinator.maxIntrinsicHeight(
                    calculator.layoutNode.childLookaheadMeasurables,
                    width
                )
            }
        }

        /**
         * Measuring runs inside performingMeasure with the given constraints, after each child's
         * lookahead usage is reset to NotUsed.
         */
        override fun measure(constraints: Constraints): Placeable = performingMeasure(constraints) {
            coordinator.layoutNode._children.forEach {
                it.layoutDelegate.lookaheadPassDelegate!!.measuredByParent = LayoutNode.UsageByParent.NotUsed
            }
            val node = coordinator.layoutNode
            with(node.measurePolicy) {
                measure(node.childLookaheadMeasurables, constraints)
            }
        }

        /**
         * Child placement itself goes through the lookahead pass delegate; this only reports the
         * node as placed.
         */
        override fun placeChildren() {
            coordinator.layoutNode.layoutDelegate.lookaheadPassDelegate!!.onNodePlaced()
        }

        override fun calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
            val lookaheadPassDelegate = coordinator.layoutNode.layoutDelegate.lookaheadPassDelegate!!
            val alignmentLines = lookaheadPassDelegate.alignmentLines
            if (!lookaheadPassDelegate.duringAlignmentLinesQuery) {
                val layoutDelegate = lookaheadPassDelegate.layoutDelegate
                // Same bookkeeping as the main pass, keyed on lookahead measuring and the
                // lookahead pending flags.
                if (layoutDelegate.layoutState == LayoutNode.LayoutState.LookaheadMeasuring) {
                    alignmentLines.usedByModifierMeasurement = true
                    if (alignmentLines.dirty) {
                        layoutDelegate.lookaheadLayoutPending = true
                        layoutDelegate.lookaheadLayoutPendingForAlignment = true
                    }
                } else {
                    alignmentLines.usedByModifierLayout = true
                }
            }
            // The safe call skips the flag when the inner coordinator has no lookahead delegate.
            lookaheadPassDelegate.innerCoordinator.lookaheadDelegate?.isPlacingForAlignment = true
            lookaheadPassDelegate.layoutChildren()
            lookaheadPassDelegate.innerCoordinator.lookaheadDelegate?.isPlacingForAlignment = false
            val position = alignmentLines.getLastCalculation()[alignmentLine] ?: Int.MIN_VALUE
            // The result, including Int.MIN_VALUE for a missing line, is cached before returning.
            cachedAlignmentLinesMap[alignmentLine] = position
            return position
        }
    }
}
