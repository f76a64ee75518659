package unnamed

/**
 * Takes any string, including an empty one, and discards it with no side effects.
 */
class IgnoreStringAction : Function1<String, Unit> {
    override fun invoke(it: String) {
        // No action needed in this case
    }
}
