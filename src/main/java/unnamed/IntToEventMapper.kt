/*
 * Wraps the selected value, cast to Int, in a ColorDefaults.
 */
package unnamed

class IntToEventMapper : (Any?) -> ColorDefaults {
    override fun invoke(selected: Any?) = ColorDefaults(selected as Int)
}
