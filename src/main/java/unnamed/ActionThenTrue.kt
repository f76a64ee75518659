package unnamed

/**
 * Exécute [action] puis renvoie toujours `true`.
 */
class ActionThenTrue(
    val action: DeferredAction,
    val owner: OwnerNode
) : () -> Boolean {

    override fun invoke(): Boolean {
        // This returns true whatever the action does.
        action.invoke()
        return true
    }
}
