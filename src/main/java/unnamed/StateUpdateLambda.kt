/*
 * Function object that dispatches each StateEvent to its fixed StateStore through StateUtils.
 */
package unnamed

class StateUpdateLambda(val state: StateStore) : (StateEvent) -> Unit {
	override fun invoke(t: StateEvent) {
		StateUtils.dispatch(t, state)
	}
}
