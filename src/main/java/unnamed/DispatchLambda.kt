/*
 * Serves two callbacks chosen by kind. Kind 0 binds a MapScope argument to the captured StateStore
 * through StateUtils. Any other kind copies a LayerConfig's properties onto a LayerScope.
 */
package unnamed

class DispatchLambda(val target: Any?, val kind: Int) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        // Target and argument are cast without a check, so a kind that does not match its objects
        // throws ClassCastException.
        when (kind) {
            0 -> StateUtils.bind(p0 as MapScope, target as StateStore)
            else -> {
                val obj = p0 as LayerScope
                val config = target as LayerConfig
                obj.setScaleX(config.scaleX)
                obj.setScaleY(config.scaleY)
                obj.setAlpha(config.alpha)
                // Translation X and Y and rotation X and Y are set to zero, not taken from the
                // config.
                obj.setTranslationX(0.0f)
                obj.setTranslationY(0.0f)
                obj.setShadowElevation(config.shadowElevation)
                obj.setRotationX(0.0f)
                obj.setRotationY(0.0f)
                obj.setRotationZ(config.rotationZ)
                obj.setCameraDistance(config.cameraDistance)
                obj.setTransformOrigin(config.transformOrigin)
                obj.setClip(config.clip)
                obj.setShape(config.shape)
                obj.clearRenderEffect()
                obj.setTranslationZ(config.translationZ)
                obj.setRenderEffect(config.renderEffect)
                // Compositing and the color filter are reset rather than copied from the config.
                obj.resetCompositing()
                obj.setAmbientShadowColor(config.ambientShadowColor)
                obj.resetColorFilter()
            }
        }
    }
}
