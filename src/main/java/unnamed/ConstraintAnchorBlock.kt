/*
 * Anchors the state's e and g to constraints.e with zero margin, and its f to state.c.f at -118.
 */
package unnamed

class ConstraintAnchorBlock(
    val constraints: hH
) : Function1<gH, Unit> {
    override fun invoke(state: gH) {
        val left = state.e
        val right = constraints.e
        Ms0.a(left, right, 0.0f, 6)
        Ms0.a(state.g, right, 0.0f, 6)
        Ua2.a(state.f, state.c.f, -118, 4)
    }
}
