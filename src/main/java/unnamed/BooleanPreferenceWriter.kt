/*
 * Forwards each key and boolean value unchanged to receiver.writeBoolean, as a two-argument
 * function object.
 */
package unnamed

class BooleanPreferenceWriter(
    @JvmField protected val receiver: ActionHolder,
) : (String, Boolean) -> Unit {
    override fun invoke(
        t: String,
        newValue: Boolean,
    ) {
        receiver.writeBoolean(t, newValue)
    }
}
