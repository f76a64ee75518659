package unnamed

class ToggleStateAction(
    private val state: AuthState<Boolean>,
    private val owner: ChangeTracker
) : () -> Unit {
    override operator fun invoke() {
        state.value = !state.value
        // Marks the owner changed after every flip, whichever way.
        owner.changed = true
    }
}
