/*
 * Data class describing one parameter by its name, value and flags, with generated equality and
 * copy.
 */
package unnamed

data class ParameterInformation(
    val name: String,
    val value: Any?,
    val fromDefault: Boolean,
    val static: Boolean,
    val compared: Boolean,
    val inlineClass: String?,
    val stable: Boolean,
)
