/*
 * The four stages of a load: not started, in progress, succeeded or failed.
 */
package unnamed

enum class LoadState {
    UNINITIALIZED, INITIALIZING, SUCCESS, FAILURE
}
