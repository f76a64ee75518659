package unnamed

/**
 * The common type of a screen's states; a registry holding a flow under this key holds the
 * screen's own state.
 */
interface ScreenState
