/*
 * A shared map scope callback that does nothing when invoked.
 */
package unnamed

object NoOpUnitLambda : (MapScope) -> Unit {
    override fun invoke(scope: MapScope) {}
}
