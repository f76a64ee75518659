/*
 * Forwards to Kotlin's split; text without the delimiter comes back as a one-element list.
 */
package unnamed

object StringHelper {
    fun split(text: String, delimiter: String): List<String> = text.split(delimiter)
}
