/*
 * An action whose work runs as a suspending execute call.
 */
package unnamed

interface SuspendAction : BaseAction {
	suspend fun execute()
}
