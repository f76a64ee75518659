package unnamed

/**
 * Holds the text together with the offset mapping that belongs to it.
 */
data class TransformedText(val text: AnnotatedString, val offsetMapping: OffsetMapping)
