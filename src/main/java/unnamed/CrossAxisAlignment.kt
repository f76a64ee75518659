package unnamed

import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.unit.LayoutDirection

/**
 * Gives a cross-axis offset for a given size. Start and End swap sides under right-to-left layout.
 */
sealed class CrossAxisAlignment {
    abstract fun align(size: Int, layoutDirection: LayoutDirection): Int

    /**
     * Aligns to the start of the cross axis, taking the [LayoutDirection] into account.
     */
    object Start : CrossAxisAlignment() {
        /**
         * For size 100 this gives 0 in Ltr and 100 in Rtl.
         */
        override fun align(size: Int, layoutDirection: LayoutDirection): Int =
            if (layoutDirection == LayoutDirection.Ltr) 0 else size
    }

    /**
     * Aligns to the center of the cross axis.
     */
    object Center : CrossAxisAlignment() {
        /**
         * Uses integer division, so size 7 gives 3.
         */
        override fun align(size: Int, layoutDirection: LayoutDirection): Int = size / 2
    }

    /**
     * Aligns to the end of the cross axis, taking the [LayoutDirection] into account.
     */
    object End : CrossAxisAlignment() {
        override fun align(size: Int, layoutDirection: LayoutDirection): Int =
            if (layoutDirection == LayoutDirection.Ltr) size else 0
    }

    /**
     * Align the items inside the cross axis of a line by a specific horizontal alignment.
     */
    class Horizontal(val bias: BiasAlignment.Horizontal) : CrossAxisAlignment() {
        override fun align(size: Int, layoutDirection: LayoutDirection): Int {
            return bias.align(0, size, layoutDirection)
        }

        /**
         * Two instances are equal when their BiasAlignment values are equal, regardless of
         * identity.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                other is Horizontal && bias == other.bias
            }
        }

        /**
         * Hashes only the bias float, so equal instances always hash equal.
         */
        override fun hashCode(): Int {
            return bias.bias.hashCode()
        }

        override fun toString(): String {
            return "HorizontalCrossAxisAlignment(horizontal=$bias)"
        }
    }

    /**
     * Align the items inside the cross axis of a line by a specific vertical alignment.
     */
    class Vertical(val bias: BiasAlignment.Vertical) : CrossAxisAlignment() {
        override fun align(size: Int, layoutDirection: LayoutDirection): Int {
            // Vertical alignment ignores the layout direction.
            return bias.align(0, size)
        }

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                other is Vertical && bias == other.bias
            }
        }

        override fun hashCode(): Int {
            return bias.bias.hashCode()
        }

        override fun toString(): String {
            return "VerticalCrossAxisAlignment(vertical=$bias)"
        }
    }
}
