/*
 * A modifier transform that appends a clip to the incoming chain, so the shape applies to what
 * comes after it.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/** Clips a modifier's content to [shape]. */
class ShapeClickLambda(private val shape: Shape) : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier = modifier.clip(shape)
}
