/*
 * A stateless singleton, so one instance serves wherever a ConnectivityChecker is expected.
 */
package unnamed

/**
 * The checker used when connectivity cannot be read (no service or no permission): it always
 * answers online, so nothing is held back.
 */
object NoOpConnectivityChecker : ConnectivityChecker {
    override fun isOnline(): Boolean = true
}
