/*
 * Applies a shadow element to a graphics layer: b goes through toPx to become the elevation, and c
 * to f set the shape, the clip and both shadow colors.
 */
package unnamed

import androidx.compose.ui.draw.ShadowGraphicsLayerElement

class ShadowLayerApplier(val shadowElement: ShadowGraphicsLayerElement) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.setShadowElevation(scope.toPx(shadowElement.b))
        scope.setShape(shadowElement.c)
        scope.setClip(shadowElement.d)
        scope.setAmbientShadowColor(shadowElement.e)
        scope.setSpotShadowColor(shadowElement.f)
    }
}
