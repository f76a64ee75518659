/*
 * Forwards to Kotlin's replace and contains, the latter with an explicit case flag.
 */
package unnamed

object StringUtils {
    // Every occurrence of oldValue is replaced.
    fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)

    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}
