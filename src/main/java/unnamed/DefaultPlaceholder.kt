package unnamed

/**
 * Open subclass of MapCopies with no members of its own, so it behaves as its parent.
 */
open class DefaultPlaceholder : MapCopies()
