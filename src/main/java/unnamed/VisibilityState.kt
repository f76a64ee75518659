/*
 * Two-value state telling whether something is shown or hidden.
 */
package unnamed

enum class VisibilityState {
    Shown,
    Hidden
}
