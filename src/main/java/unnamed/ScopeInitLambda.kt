/*
 * A singleton function object that initializes a MapScope through MapComposeUtils.initScope.
 */
package unnamed

private object ScopeInitLambda : (MapScope) -> Unit {
    override fun invoke(scope: MapScope) {
        MapComposeUtils.initScope(scope)
    }
}
