/*
 * Walks Compose modifier nodes to find or visit TraversableNode instances that share a traverse
 * key with a starting node, either upward through ancestors or downward through the subtree. Every
 * walk tests the 0x40000 bit of kind sets. A layout node is skipped whole when its head's
 * aggregate set lacks that bit, and a modifier node is examined only when its own set has it.
 * Delegating nodes are opened in place, and a small stack holds any extra delegates. The five
 * ComposeLambda fields play no part in the walks and are built once, when the object initializes.
 */
package unnamed

import androidx.compose.ui.Modifier

object ModifierNodeTraversal {
    /**
     * Each field pairs a fixed integer key and false with its own content object, and every reader
     * shares that one instance.
     */
    @JvmField
    public val nodeKeyOne: ComposeLambda = ComposeLambda(
        -949320877,
        false,
        NodeKeyOneContent(),
    )
    @JvmField
    public val nodeKeyTwo: ComposeLambda = ComposeLambda(
        1082650669,
        false,
        NodeKeyTwoContent(),
    )
    @JvmField
    public val nodeKeyThree: ComposeLambda = ComposeLambda(1994352280, false, NodeKeyThreeContent())
    @JvmField
    public val nodeKeyFour: ComposeLambda = ComposeLambda(
        -1105357954,
        false,
        NodeKeyFourContent(),
    )
    @JvmField
    public val nodeKeyFive: ComposeLambda = ComposeLambda(
        -1671394135,
        false,
        NodeKeyFiveContent(),
    )

    /**
     * Returns the first node above origin whose traverseKey equals origin's and whose runtime
     * class is exactly origin's class. It looks first in origin's own modifier chain, then in each
     * ancestor layout node from tail toward head. It returns null once the root has been passed
     * with no match. origin must be a Modifier.Node and must be attached.
     */
    @JvmStatic
    public fun findNearestAncestor(origin: TraversableNode): TraversableNode? {
        val ownerScope = origin as Modifier.Node
        if (!ownerScope.node.isAttached) {
            throwIllegalStateException("visitAncestors called on an unattached node")
        }
        // Starts one link above origin, so origin itself is never tested.
        var traversalParent: Modifier.Node? = ownerScope.node.parent
        // The first pass covers origin's own layout node, and each later pass moves to the next
        // parent layout node.
        var ancestor: LayoutNode? = requireLayoutNode(origin)
        while (ancestor != null) {
            // When no node in this layout node's chain carries the 0x40000 bit, the whole chain is
            // passed over.
            if (ancestor.nodes.head.aggregateChildKindSet.and(0x40000) != 0) {
                while (traversalParent != null) {
                    if (traversalParent.kindSet.and(0x40000) != 0) {
                        var next: Modifier.Node? = traversalParent
                        var stack: ObserverList<Modifier.Node>? = null
                        // Handles one node and its delegates: next is the node now being tested,
                        // and stack holds delegates that are still pending.
                        while (next != null) {
                            if (next is TraversableNode) {
                                val potential = next
                                if (origin.traverseKey() == (potential as TraversableNode).traverseKey()) {
                                    // Key equality alone is not enough, because the class check
                                    // stops nodes of other types that share the key from matching.
                                    if (origin::class.java == potential::class.java) {
                                        return potential
                                    }
                                }
                            } else if (next.kindSet.and(0x40000) != 0 && next is DelegatingNode) {
                                // Example with delegates A (bit set), B (bit clear) and C (bit
                                // set). A becomes next at count 1. At C the count is 2, so the
                                // stack is created, A is pushed, next is cleared and C is pushed.
                                // After the chain ends, next comes from pop(stack).
                                var child = (next as DelegatingNode).delegate
                                var count = 0
                                while (child != null) {
                                    if (child.kindSet.and(0x40000) != 0) {
                                        count += 1
                                        if (count == 1) {
                                            next = child
                                        } else {
                                            if (stack == null) {
                                                // The stack is created only when a delegating node
                                                // has at least two matching delegates.
                                                stack = ObserverList(arrayOfNulls<Modifier.Node>(16))
                                            }
                                            // Only on the second match does next still hold the
                                            // first match, so that match is pushed exactly once;
                                            // later matches find next already null.
                                            if (next != null) {
                                                stack.add(next)
                                                next = null
                                            }
                                            stack.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                // A single matching delegate is examined directly, skipping the
                                // pop.
                                if (count == 1) continue
                            }
                            // Reached after a TraversableNode that did not match, or after a
                            // delegating node with zero or several matching delegates. Work on
                            // this node ends once next is null.
                            next = pop(stack)
                        }
                    }
                    traversalParent = traversalParent.parent
                }
            }
            ancestor = ancestor.parent()
            // Each ancestor layout node is scanned from its tail, following parent links.
            traversalParent = if (ancestor != null && (ancestor.nodes != null)) ancestor.nodes.tail else null
        }
        return null
    }

    /**
     * Uses the same upward walk as findNearestAncestor, but a node matches when its traverseKey
     * equals value by ==, whatever its class. Each match is passed to visitor until visitor
     * returns false. A null value matches nodes whose key is null.
     */
    @JvmStatic
    public fun visitAncestorsWithValue(
        type: DelegatableNode,
        value: Any?,
        visitor: (TraversableNode) -> Boolean
    ) {
        if (!type.node.isAttached) {
            throwIllegalStateException("visitAncestors called on an unattached node")
        }
        var traversalParent: Modifier.Node? = type.node.parent
        var ancestor: LayoutNode? = requireLayoutNode(type)
        while (ancestor != null) {
            if (ancestor.nodes.head.aggregateChildKindSet.and(0x40000) != 0) {
                while (traversalParent != null) {
                    if (traversalParent.kindSet.and(0x40000) != 0) {
                        var next: Modifier.Node? = traversalParent
                        var stack: ObserverList<Modifier.Node>? = null
                        while (next != null) {
                            if (next is TraversableNode) {
                                val invoke = next
                                if (value == (invoke as TraversableNode).traverseKey()) {
                                    // A false result from visitor ends the whole walk, not just
                                    // the current chain.
                                    if (!visitor.invoke(invoke)) return
                                }
                            } else if (next.kindSet.and(0x40000) != 0 && next is DelegatingNode) {
                                var child = (next as DelegatingNode).delegate
                                var count = 0
                                while (child != null) {
                                    if (child.kindSet.and(0x40000) != 0) {
                                        count += 1
                                        if (count == 1) {
                                            next = child
                                        } else {
                                            if (stack == null) {
                                                stack = ObserverList(arrayOfNulls<Modifier.Node>(16))
                                            }
                                            if (next != null) {
                                                stack.add(next)
                                                next = null
                                            }
                                            stack.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                if (count == 1) continue
                            }
                            next = pop(stack)
                        }
                    }
                    traversalParent = traversalParent.parent
                }
            }
            ancestor = ancestor.parent()
            traversalParent = if (ancestor != null && (ancestor.nodes != null)) ancestor.nodes.tail else null
        }
    }

    /**
     * Uses the same upward walk and match rule as findNearestAncestor. Instead of returning the
     * first match, it calls visitor for each match in walk order and stops as soon as visitor
     * returns false.
     */
    @JvmStatic
    public fun visitAncestors(
        origin: TraversableNode,
        visitor: (TraversableNode) -> Boolean,
    ) {
        val ownerScope = origin as Modifier.Node
        if (!ownerScope.node.isAttached) {
            throwIllegalStateException("visitAncestors called on an unattached node")
        }
        var traversalParent: Modifier.Node? = ownerScope.node.parent
        var ancestor: LayoutNode? = requireLayoutNode(origin)
        while (ancestor != null) {
            if (ancestor.nodes.head.aggregateChildKindSet.and(0x40000) != 0) {
                while (traversalParent != null) {
                    if (traversalParent.kindSet.and(0x40000) != 0) {
                        var next: Modifier.Node? = traversalParent
                        var stack: ObserverList<Modifier.Node>? = null
                        while (next != null) {
                            if (next is TraversableNode) {
                                val invoke = next
                                if (origin.traverseKey() == (invoke as TraversableNode).traverseKey() && origin::class.java == invoke::class.java) {
                                    if (!visitor.invoke(invoke)) return
                                }
                            } else if (next.kindSet.and(0x40000) != 0 && next is DelegatingNode) {
                                var child = (next as DelegatingNode).delegate
                                var count = 0
                                while (child != null) {
                                    if (child.kindSet.and(0x40000) != 0) {
                                        count += 1
                                        if (count == 1) {
                                            next = child
                                        } else {
                                            if (stack == null) {
                                                stack = ObserverList(arrayOfNulls<Modifier.Node>(16))
                                            }
                                            if (next != null) {
                                                stack.add(next)
                                                next = null
                                            }
                                            stack.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                if (count == 1) continue
                            }
                            next = pop(stack)
                        }
                    }
                    traversalParent = traversalParent.parent
                }
            }
            // Moving up one layout node resets the modifier cursor, and a null parent ends the
            // walk.
            ancestor = ancestor.parent()
            traversalParent = if (ancestor != null && (ancestor.nodes != null)) ancestor.nodes.tail else null
        }
    }

    /**
     * Visits nodes below origin that have origin's traverseKey and exactly its class. The
     * visitor's result steers the walk: CancelTraversal ends it, SkipSubtreeAndContinueTraversal
     * drops the rest of the current stack entry, and ContinueTraversal goes on. origin must be
     * attached.
     */
    @JvmStatic
    public fun visitSubtreeIf(origin: TraversableNode, visitor: (TraversableNode) -> TreeTraversalResult) {
        if (!origin.node.isAttached) {
            throwIllegalStateException("visitSubtreeIf called on an unattached node")
        }
        val stack = ObserverList<Modifier.Node>(arrayOfNulls<Modifier.Node>(16))
        // The walk starts below origin. If origin has a child in the same chain, it begins there;
        // otherwise it begins at the child layout nodes queued by addLayoutNodeChildren.
        val childNode = origin.node.child
        if (childNode == null) {
            addLayoutNodeChildren(stack, origin.node)
        } else {
            stack.add(childNode)
        }
        outer@ while (stack.size != 0) {
            val parent = stack.removeAt(stack.size - 1)
            // If no node from this entry down its chain carries the 0x40000 bit, the chain is not
            // scanned, but its child layout nodes are still queued at the end of the loop.
            if (parent.aggregateChildKindSet.and(0x40000) != 0) {
                var next: Modifier.Node? = parent
                while (next != null) {
                    if (next.kindSet.and(0x40000) != 0) {
                        var stack2: ObserverList<Modifier.Node>? = null
                        var node: Modifier.Node? = next
                        while (node != null) {
                            // Nodes that do not match keep ContinueTraversal, so the two checks
                            // below act only on visitor results.
                            var r: TreeTraversalResult = TreeTraversalResult.ContinueTraversal
                            if (node is TraversableNode) {
                                val mod = node
                                if (origin.traverseKey() == (mod as TraversableNode).traverseKey() && origin::class.java == mod::class.java) {
                                    r = visitor.invoke(mod)
                                }
                                if (r == TreeTraversalResult.CancelTraversal) return
                                // Skipping a subtree also skips queueing the children of this entry
                                if (r == TreeTraversalResult.SkipSubtreeAndContinueTraversal) continue@outer
                            } else if (node.kindSet.and(0x40000) != 0 && (node is DelegatingNode)) {
                                var child = (node as DelegatingNode).delegate
                                var count = 0
                                while (child != null) {
                                    if (child.kindSet.and(0x40000) != 0) {
                                        count += 1
                                        if (count == 1) {
                                            node = child
                                        } else {
                                            if (stack2 == null) {
                                                stack2 = ObserverList(arrayOfNulls<Modifier.Node>(16))
                                            }
                                            if (node != null) {
                                                stack2.add(node)
                                                node = null
                                            }
                                            stack2.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                if (count == 1) continue
                            }
                            node = pop(stack2)
                        }
                    }
                    // Moves down the chain through child links.
                    next = next.child
                }
            }
            // Reached only when the chain finished with no cancel or skip result.
            addLayoutNodeChildren(stack, parent)
        }
    }
}
