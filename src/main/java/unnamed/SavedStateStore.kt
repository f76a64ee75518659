/*
 * Keeps keyed state copied from the initial map. setState stores the value and pushes it into any
 * flow registered under that key in either flow map.
 */
package unnamed

class SavedStateStore(initialState: Map<String, Any?>) {
    val _state = LinkedHashMap(initialState)
    val _output = LinkedHashMap<String, Any?>()
    val _flows = LinkedHashMap<String, MutableStateValue<Any?>>()
    val _secondaryFlows = LinkedHashMap<String, MutableStateValue<Any?>>()
    val savedStateProvider = SavedStateSnapshotProvider(this)

    fun setState(value: Any?, key: String) {
        _state[key] = value
        _flows[key]?.value = value
        _secondaryFlows[key]?.value = value
    }

}
