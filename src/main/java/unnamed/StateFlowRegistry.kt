/*
 * Holds a mutable, insertion-ordered map from state classes to flows, with one flow per class.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * A screen's state flows keyed by the class of their state, in the order they were added.
 */
class StateFlowRegistry {
    val flows: MutableMap<Class<*>, StateFlow<*>> = LinkedHashMap()
}
