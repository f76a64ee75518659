/*
 * Maps a dialog node to the value held in its info.
 */
package unnamed

class ExtractFieldMapper: (DialogNodeBase) -> Any {
    override fun invoke(node: DialogNodeBase): Any {
        return node.info.value
    }
}
