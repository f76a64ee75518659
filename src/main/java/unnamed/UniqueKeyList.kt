/*
 * Stores the given items in their original order and throws IllegalArgumentException, listing the
 * clashing items, when two or more share an id. Equality and hash code follow the stored list.
 */
package unnamed

class UniqueKeyList(vararg items: UniquelyKeyed) {

    private val items2 = ArrayList(
        items.groupBy { key -> key.id }
            .map { group ->
                if (group.value.size == 1) {
                    group.value
                } else {
                    throw IllegalArgumentException("'${group.key}' must be unique. Actual [ [${group.value.joinToString()}]")
                }
            }
            .flatten()
    )

    init {
        items2.any { item -> item.isSelected }
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is UniqueKeyList -> false
        else -> items2 == other.items2
    }

    override fun hashCode() = items2.hashCode()
}
