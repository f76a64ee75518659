package unnamed

// Callback that does nothing.
internal object UnitResultLambda : (MapScope) -> Unit {
    /**
     * Being an object, one shared instance serves every caller.
     */
    override fun invoke(scope: MapScope) {}
}
