/*
 * Passes scope fields paired with helper fields, and scope.f with scope.c.f, to Ms0.a or Ua2.a,
 * then records "spread" with gH.j[1].
 */
package unnamed

class ConstraintBlock(private val helper: hH): (gH) -> Unit {
    override fun invoke(scope: gH) {
        Ms0.a(scope.e, helper.e, -2, 4)
        Ua2.a(scope.d, helper.f, 0.0f, 6)
        Ms0.a(scope.g, helper.g, -8, 4)
        Ua2.a(scope.f, scope.c.f, 0.0f, 6)
        scope.i.a(VZ("spread"), gH.j[1])
    }
}
