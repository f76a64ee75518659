/*
 * Supplies border stroke specs for composables. When fallbackFlag's current value is true, a
 * remembered stroke is built around a color holder. Otherwise, unless width and color match the
 * defaults, a new DefaultBorderStroke is built on each call. With the defaults, one of two shared
 * instances is returned, chosen by enabled.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object BorderDefaults {
    /**
     * Starts from FalseProvider, which always answers false.
     */
    val fallbackFlag = ProviderValue(FalseProvider)
    val scrollStateHolderLocal = LazyValue(ScrollStateFactory)
    val borderStroke =
        DefaultBorderStroke(true, Float.NaN, ColorValue.defaultValue)
    val disabledBorderStroke = DefaultBorderStroke(
        false, Float.NaN, ColorValue.defaultValue
    )

    @Composable
    fun getBorderStroke(enabled: Boolean = true, width: Float = Float.NaN): BorderStrokeSpec {
        val color = ColorValue.defaultValue
        val provideBorderStroke: Boolean = fallbackFlag.current

        if (provideBorderStroke) {
            BorderConstants.floatSpec
            val provideColorStroke = AnimationHelpers.rememberLatest(ColorValue(color))
            // remember keys on enabled and width, so the RememberedBorderStroke is rebuilt only
            // when one of them changes, and the same color holder is reused across recompositions.
            return remember(enabled, width) {
                RememberedBorderStroke(
                    enabled,
                    width,
                    provideColorStroke
                )
            }
        } else if (
            !(FloatComparer.areEqual(width, Float.NaN)
                && ColorValue.isSame(color, color))
        ) {
            return DefaultBorderStroke(
                enabled,
                width,
                color
            )
        } else {
            // Returns the two preallocated vals, so calls that use the defaults allocate nothing.
            return if (enabled) borderStroke else disabledBorderStroke

        }
    }

    object FalseProvider : () -> Boolean {
        override fun invoke(): Boolean {
            return false
        }
    }

    object ScrollStateFactory : () -> ScrollStateHolder {
        override fun invoke(): ScrollStateHolder {
            return ScrollStateHolder()
        }
    }
}
