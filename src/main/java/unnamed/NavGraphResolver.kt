/*
 * Resolves destinations for one DestinationGraph, keeping its nodes in backStack keyed by id. An
 * id lookup checks this array first, then child graphs on request, then climbs through each parent
 * graph's resolver. Route lookups and best-match searches fall back to parents in the same way.
 */
package unnamed

/** Holds the nodes of a graph and finds destinations by id, route or match. */
internal class NavGraphResolver(graph: DestinationGraph) {
    /**
     * Indexed by requestedIndex in findDestinationRecursive, and scanned in full for route lookups
     * and child-graph searches.
     */
    val backStack = SparseNodeArray<DialogNodeBase>(0)

    var currentRoute: String? = null

    var startRoute: String? = null
    val graph: DestinationGraph
    var currentDestinationId: Int = 0

    fun findDestinationById(requestedIndex: Int): DialogNodeBase? {
        return findDestinationRecursive(requestedIndex, graph, null, false)
    }

    /**
     * Looks the id up in this graph, then, if asked, in its child graphs, and then in
     * the parent graphs, skipping [originalDestination]. With [lastVisited] set, only
     * that node with the same parent is accepted here.
     */
    fun findDestinationRecursive(
        requestedIndex: Int,
        originalDestination: DialogNodeBase,
        lastVisited: DialogNodeBase?,
        findParent: Boolean
    ): DialogNodeBase? {
        var backStackEntry: DialogNodeBase? = backStack.get(requestedIndex)
        // With lastVisited given, a hit counts only if it is that same node under the same parent;
        // otherwise it is dropped and the search goes on.
        if (lastVisited != null) {
            if (backStackEntry == lastVisited && backStackEntry?.parent == lastVisited.parent) {
                return backStackEntry
            }
            backStackEntry = null
        } else if (backStackEntry != null) {
            return backStackEntry
        }
        var targetInChild: DialogNodeBase? = backStackEntry
        if (findParent) {
            for (nextGraph in SparseNodeValueIterator(backStack).asSequence()) {
                // The child is searched with this graph as its origin, so it does not climb back
                // up into this graph.
                targetInChild = if (nextGraph is DestinationGraph && nextGraph != originalDestination) {
                    nextGraph.resolver.findDestinationRecursive(
                        requestedIndex,
                        graph,
                        lastVisited,
                        true
                    )
                } else null
                if (targetInChild != null) break
            }
        }
        if (targetInChild != null) return targetInChild
        val parent = graph.parent
        // This graph is passed as the origin, so the parent skips it when it scans its own
        // children.
        if (parent != null && parent != originalDestination) return graph.parent!!
            .resolver.findDestinationRecursive(requestedIndex, graph, lastVisited, findParent)
        return null
    }

    fun findDestinationByRoute(requestedRoute: String, findParent: Boolean): DialogNodeBase? {
        // A node matches by its own route, compared case-sensitively, or by a route found through
        // its own findDestinationByRoute.
        return SparseNodeValueIterator(backStack).asSequence().firstOrNull {
            it.destination._route.equals(requestedRoute, false) ||
                it.destination.findDestinationByRoute(requestedRoute) != null
        } ?: if (findParent) {
            // A blank route is never looked up in the parents.
            graph.parent?.resolver?.let { parentResolver ->
                if (requestedRoute.isBlank()) null else parentResolver.findDestinationByRoute(requestedRoute, true)
            }
        } else null
    }

    fun findBestMatch(
        initial: DialogNodeBase.Match?,
        searchArgs: SearchArgs,
        findParent: Boolean,
        lastVisited: DialogNodeBase
    ): DialogNodeBase.Match? {
        val options = ArrayList<DialogNodeBase.Match>()
        // lastVisited is left out, so the node being searched from cannot match itself.
        for (destination in graph) {
            val destinationMatch = if (destination != lastVisited) destination.match(searchArgs) else null
            if (destinationMatch != null) options.add(destinationMatch)
        }
        val bestOption = options.maxOrNull()
        val parent = graph.parent
        val parentMatch = if (parent != null && findParent && parent != lastVisited) {
            parent.findBestMatch(searchArgs, graph)
        } else null
        // Picks the greatest of the caller's match, the best local one and the parent's by Match
        // ordering, or null when all three are null.
        return listOfNotNull(initial, bestOption, parentMatch).maxOrNull()
    }

    init {
        this.graph = graph
    }
}
