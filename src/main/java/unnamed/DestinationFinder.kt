/*
 * Returns the node's nav destination only when its record's taskId equals the layout node's state,
 * otherwise null.
 */
package unnamed

class DestinationFinder : (DialogNodeBase) -> DestinationGroup? {
    override fun invoke(destination: DialogNodeBase): DestinationGroup? = destination.navDestination?.takeIf {
        it.record.taskId == destination.layoutNode.state
    }
}
