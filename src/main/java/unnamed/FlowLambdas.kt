/*
 * Holds a zero default value and two suspend handlers that ignore their argument.
 */
package unnamed

@JvmField
val defaultValue: Int = 0

private val noOpValueHandler: suspend wK.(B61) -> Unit = {}

private val noOpFloatHandler: suspend wK.(Float) -> Unit = {}
