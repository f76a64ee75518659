/*
 * Sets up a 1332 ms keyframes animation with entries (0f, 0) and (290f, 666). Only the first entry
 * gets keyframeEasing. A single shared instance is exposed through the companion.
 */
package unnamed

import kotlin.Unit

class ShapeBuilderInit : (KeyframesAnimation.EntryBuilder) -> Unit {
    override fun invoke(p1: KeyframesAnimation.EntryBuilder) {
        p1.durationMillis = 1332
        val entry = p1.createEntry(0f, 0)
        entry.easing = Easings.keyframeEasing
        p1.createEntry(290f, 666)
    }

    companion object {
        val instance = ShapeBuilderInit()
    }
}
