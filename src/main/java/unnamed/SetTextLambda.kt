/*
 * Applies the stored text to a MapScope through MapComposeUtils.setText.
 */
package unnamed

import kotlin.Unit

class SetTextLambda(
    private val text: String
) : (MapScope) -> Unit {
    override fun invoke(scope: MapScope) {
        MapComposeUtils.setText(scope, text)
    }
}
