/*
 * Describes an animation that tooling cannot handle: its type is UNSUPPORTED, its object is Unit
 * and it has no states. The companion flag records whether ComposeAnimationType has a constant
 * named UNSUPPORTED.
 */
package unnamed

import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType

public class ComposeAnimationAdapter() : ComposeAnimation {
    public override val type: ComposeAnimationType =
        ComposeAnimationType.UNSUPPORTED

    public override val animationObject: Any = Unit

    public override val states: Set<Any> = setOf()

    public companion object {
        @JvmField
        public val hasUnsupportedType: Boolean =
            ComposeAnimationType.values().find { it.name == "UNSUPPORTED" } != null
    }
}
