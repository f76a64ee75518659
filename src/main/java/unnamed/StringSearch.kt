/*
 * Forwards to Kotlin's contains and substringAfter; an empty search text is always contained.
 */
package unnamed

object StringSearch {
    fun contains(text: CharSequence, other: CharSequence): Boolean = text.contains(other)

    // The text after the first delimiter, or missing when the delimiter does not occur.
    fun substringAfter(text: String, delimiter: String, missing: String = text): String = text.substringAfter(delimiter, missing)
}
