/*
 * Scroll contract in which both direction checks default to true, while dispatchScroll, fling and
 * isScrollInProgress must be implemented.
 */
package unnamed

import androidx.compose.foundation.MutatePriority

interface ScrollBehavior {
    fun canScrollBackward(): Boolean = true
    fun canScrollForward(): Boolean = true
    fun dispatchScroll(delta: Float): Float

    suspend fun fling(priority: MutatePriority, block: Function2<*, *, *>): Any?

    fun isScrollInProgress(): Boolean
}
