/*
 * Declares urgency levels from IGNORED to IMMINENT, so their ordinals follow that order.
 */
package unnamed

enum class PrefetchUrgency {
    IGNORED, SCHEDULED, DEFERRED, IMMINENT
}
