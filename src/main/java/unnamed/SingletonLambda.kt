/*
 * One stateless lambda instance that passes each MapScope to MapScopeOps.update with 0.
 */
package unnamed

object SingletonLambda : Function1<MapScope, Unit> {
    override fun invoke(mapScope: MapScope) {
        MapScopeOps.update(mapScope, 0)
    }
}
