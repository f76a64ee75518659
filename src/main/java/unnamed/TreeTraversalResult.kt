package unnamed

/** What a tree traversal does after visiting a node. */
enum class TreeTraversalResult {
    ContinueTraversal,

    SkipSubtreeAndContinueTraversal,

    /**
     * Stops the whole traversal, not only the current subtree.
     */
    CancelTraversal
}
