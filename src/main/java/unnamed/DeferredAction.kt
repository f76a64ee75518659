package unnamed

class DeferredAction(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {

            // kind 0 builds a new inflater, any other kind dismisses the dialog held in target
            0 -> GraphInflater()

            else -> {
                (target as DialogNodeBase).dismiss()
                // Dismiss returns true so every kind yields a non-null result.
                true
            }
        }
    }
}
