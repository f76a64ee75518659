/*
 * A snapshot function: each call reads every flow's value at that moment.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The current values of [flows], in their order, read without suspending. [arity] is the number of
 * states the screen expects beyond its own one.
 */
class StateValuesProvider(private val flows: List<StateFlow<*>>, val arity: Int) : () -> List<Any?> {
    /**
     * The list always has one entry per flow, whatever arity says.
     */
    override fun invoke(): List<Any?> = flows.map { it.value }
}
