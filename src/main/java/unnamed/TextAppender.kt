/*
 * Sets the map label to prefix and suffix joined by ", ", so "A" and "B" give "A, B".
 */
package unnamed

class TextAppender(
    private val prefix: String,
    private val suffix: String
) : (MapScope) -> Unit {
    override fun invoke(Map_composeContext: MapScope) {
        MapComposeUtils.setLabel(Map_composeContext, "$prefix, $suffix")
    }
}
