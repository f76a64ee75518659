/*
 * Maps a stored value by mode. Mode 0 rebuilds a ListScrollState from the first two numbers of a
 * list, and any other mode returns a KeyedItem's key.
 */
package unnamed

class ValueMapper(val mode: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val list = value as List<*>
                return ListScrollState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            else -> {
                val item = value as KeyedItem
                return item.key
            }
        }
    }
}
