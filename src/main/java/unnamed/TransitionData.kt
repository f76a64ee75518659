/*
 * Bundles optional transition effect specs. Every spec defaults to none, hold defaults to false
 * and the map to empty.
 */
package unnamed

data class TransitionData(
    val fade: FadeSpec? = null,
    val slide: SlideSpec? = null,
    val changeSize: ChangeSizeSpec? = null,
    val scale: ScaleSpec? = null,
    val hold: Boolean = false,
    val effectsMap: Map<Any, Any> = emptyMap()
)
