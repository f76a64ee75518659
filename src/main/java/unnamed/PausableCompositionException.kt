/*
 * Wraps a failure raised while applying a pausable composition. The message is rebuilt on each
 * read from the last 10 lines that OperationLinesBuilder yields, so it shows the operations just
 * before the failure.
 */
package unnamed

class PausableCompositionException(
    val composition: CompositionRecord<Any?>,
    val operations: OperationQueue,
    val context: IntArrayList,
    val failureCount: Int,
    cause: Exception,
) : Exception(cause) {
    override val message: String
        get() =
            """
            |Exception while applying pausable composition. Last 10 operations:
            |${sequence(OperationLinesBuilder(this, null)).toList().takeLast(10).joinToString("\n")}
            """.trimMargin()
}
