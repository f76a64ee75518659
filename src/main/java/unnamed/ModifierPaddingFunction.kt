/*
 * Appends a fixed modifier from the layout package to the given modifier.
 */
package unnamed

import androidx.compose.ui.Modifier

class ModifierPaddingFunction : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.then(androidx.compose.foundation.layout.f.a_4)
    }
}
