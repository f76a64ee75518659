/*
 * Returns the graph's current destination for a NavDestination input, and null for any other node.
 */
package unnamed

class ActionResultExtractor : (DialogNodeBase) -> Any? {
    override fun invoke(destination: DialogNodeBase): Any? {
        return if (destination is NavDestination) {
            destination.graph.findDestinationById(destination.graph.currentDestinationId)
        } else null
    }

}
