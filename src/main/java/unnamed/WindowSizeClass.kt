/*
 * Holds window size classes as plain ints, together with their breakpoints, and a single store for
 * the latest result. orderedClasses lists the largest class first, so a caller can take the first
 * class whose breakpoint the dimension reaches.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// The window's size class (Material's breakpoints): width Compact < 600dp <= Medium < 840dp <=
// Expanded, height Compact < 480dp <= Medium < 900dp <= Expanded. Values are 0, 1, 2 in that order.
data class WindowSizeClass(val widthClass: Int, val heightClass: Int)

data class WidthSizeClass(val value: Int) {
    companion object {
        val defaultClasses: Set<WidthSizeClass> = setOf(WidthSizeClass(0), WidthSizeClass(1), WidthSizeClass(2))

        // Largest first, so the first breakpoint reached is the class.
        val orderedClasses: List<WidthSizeClass> = listOf(WidthSizeClass(2), WidthSizeClass(1), WidthSizeClass(0))

        /**
         * Example: for a width of 700dp, class 2 needs 840dp and fails, while class 1 needs 600dp
         * and matches. Any other value maps to 0dp, which every width reaches.
         */
        fun breakpoint(value: Int): Dp = when (value) {
            2 -> 840.dp
            1 -> 600.dp
            else -> 0.dp
        }
    }
}

data class HeightSizeClass(val value: Int) {
    companion object {
        val defaultClasses: Set<HeightSizeClass> = setOf(HeightSizeClass(0), HeightSizeClass(1), HeightSizeClass(2))

        val orderedClasses: List<HeightSizeClass> = listOf(HeightSizeClass(2), HeightSizeClass(1), HeightSizeClass(0))

        /**
         * Example: a 500dp height reaches 480dp but not 900dp, so its class is 1.
         */
        fun breakpoint(value: Int): Dp = when (value) {
            2 -> 900.dp
            1 -> 480.dp
            else -> 0.dp
        }

        // A height class's rank: Compact < Medium < Expanded.
        fun measure(value: Int): Int = value
    }
}

// The last size class the main screen computed, for screens that lay out by it.
class WindowSizeClassStore {
    /**
     * Stays null until the main screen stores a class, so readers must handle null.
     */
    var sizeClass: WindowSizeClass? = null

    val windowSize: WindowSizeClass? get() = sizeClass

    companion object {
        private val instance = WindowSizeClassStore()

        /**
         * getInstance and current return the same object, created once with the companion.
         */
        fun getInstance(): WindowSizeClassStore = instance

        fun current(): WindowSizeClassStore = instance
    }
}
