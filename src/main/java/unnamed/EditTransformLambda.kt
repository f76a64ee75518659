/*
 * Adapts a plain MutablePreferences transform into a suspend callable.
 */
package unnamed

class EditTransformLambda(
    private val transform: (MutablePreferences) -> Unit,
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        transform(prefs)
    }
}
