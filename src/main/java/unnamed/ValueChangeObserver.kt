/*
 * Watches the Arrangement held in ModifierLocals.owner and reports it to onChange only when it
 * differs from the last value seen.
 */
package unnamed

class ValueChangeObserver(val onChange: (Arrangement) -> Unit) : ModifierLocalConsumer {
    var current: Arrangement? = null

    override fun observe(scope: ModifierLocalReadScope) {
        val newValue: Arrangement = scope.read(ModifierLocals.owner)
        // current starts null, so the first observe always reports.
        if (newValue != current) {
            current = newValue
            onChange(newValue)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueChangeObserver) return false
        return onChange === other.onChange
    }

    override fun hashCode(): Int = onChange.hashCode()
}
