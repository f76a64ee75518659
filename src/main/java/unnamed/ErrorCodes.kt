/*
 * Two constant lookup lists. ERROR_CODES_TO_IGNORE holds only null, so any response with a
 * non-null code is not ignored. The connection messages are plain strings, kept with their exact
 * case.
 */
package unnamed

/**
 * Error codes after which start-up carries on as if the call had succeeded. A success has no code
 * (null), so null is one of them.
 */
object ErrorCodes {
    val ERROR_CODES_TO_IGNORE: List<String?> = listOf(null)

    /**
     * Messages of failures that come from the connection rather than the server.
     */
    val connectionErrors: List<String?> = listOf(
        "timeout",
        "Read timed out",
        "connect timed out",
        "Network is unreachable",
        "Software caused connection abort",
    )
}
