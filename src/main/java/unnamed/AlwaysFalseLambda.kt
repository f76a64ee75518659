package unnamed

/**
 * Lambda that always returns `false`.
 * Used as a default value in [GeometryUtils.applyCountConstraint].
 */
object AlwaysFalseLambda : () -> Boolean {
    /**
     * Holds no state, so the one instance can be shared by every caller.
     */
    override fun invoke(): Boolean {
        return false
    }
}
