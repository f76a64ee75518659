/*
 * Supplies an array of nulls with one slot per flow, for example 4 slots for 4 flows.
 */
package unnamed

class FlowArrayFactory(
    private val flows: Array<Hh0<Any?>>,
) : () -> Array<Any?> {

    override fun invoke(): Array<Any?> = arrayOfNulls(flows.size)
}
