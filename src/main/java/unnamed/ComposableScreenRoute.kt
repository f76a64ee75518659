/*
 * Delegates each transition scope to RouteTransitions.transitionFor and returns its result.
 */
package unnamed

class ComposableScreenRoute : (TransitionScope) -> Any? {
    override fun invoke(composable: TransitionScope): Any? = RouteTransitions.transitionFor(composable)
}
