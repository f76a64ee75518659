/*
 * Commands that start or stop sharing, with an optional replay-cache reset.
 */
package unnamed

public enum class SharingCommand {
    START,

    STOP,

    STOP_AND_RESET_REPLAY_CACHE
}
