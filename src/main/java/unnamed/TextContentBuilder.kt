/*
 * Writes the given text as a one-element list under PropertyKeys.TEXT in the scope, then sets the
 * scope's kind to 0.
 */
package unnamed

final class TextContentBuilder(
    private val text : String
) : (MapScope) -> Unit{

    override fun invoke(p0: MapScope) {
        val annotatedText = AnnotatedText(6, text, null)
        val delegatedProperties = MapComposeUtils.delegatedProperties
        p0.set(PropertyKeys.TEXT, SingleList.of(annotatedText))
        MapComposeUtils.setKind(p0, 0)
    }

}
