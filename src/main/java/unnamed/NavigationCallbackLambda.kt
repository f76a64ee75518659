/*
 * Forwards each state event to StateUtils.handle together with the held store.
 */
package unnamed

class NavigationCallbackLambda(
    val navigator: StateStore
) : (StateEvent) -> Unit {
    override fun invoke(event: StateEvent) {
        StateUtils.handle(event, navigator)
    }
}
