package unnamed

/**
 * Result of a stream spec query.
 *
 * @property streamSpecs the stream specs found by the query.
 * @property maxSupportedFrameRate the maximum supported frame rate.
 */
data class StreamSpecQueryResult(
    val streamSpecs: Map<ExtensionsPlaceholder, StreamSpec> = emptyMap(),
    val maxSupportedFrameRate: Int = Int.MAX_VALUE
)
