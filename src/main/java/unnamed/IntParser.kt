/*
 * Out-of-range text such as "3000000000" also gives null, like malformed text.
 */
package unnamed

object IntParser {
    // Null for text that is not a decimal integer.
    fun parseOrNull(text: String): Int? = text.toIntOrNull()
}
