/*
 * When value differs from the holder's current value, writes it into the holder's state and
 * invalidates the holder's scope; equal values cause no write.
 */
package unnamed

class ValueChangeCallback(
    val value: ValueType,
    val holder: ValueHolder,
) : Function0<Unit> {
    override fun invoke() {
        val holderBase = holder
        val currentValue = holderBase.current
        if (value != currentValue) {
            SnapshotUtils.write(holderBase.state, ValueUpdateAction(value, 1))
            holderBase.scope?.invalidate()
        }
    }
}
