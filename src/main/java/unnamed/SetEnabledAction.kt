package unnamed

/** Sets [target]'s enabled state, notifying its listener when an enabled view gets disabled. */
class SetEnabledAction(
    private val target: ToggleableView,
    private val enabled: Boolean,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        // Notify only when an enabled view gets disabled and callbacks are not suppressed.
        if (!enabled && !target.suppressCallback && target.isEnabled()) {
            target.disableListener?.onDisabled()
        }
        target.setEnabled(enabled)
    }
}
