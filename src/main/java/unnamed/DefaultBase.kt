/*
 * Declares an open subclass of DefaultPlaceholder that adds no members of its own.
 */
package unnamed

open class DefaultBase : DefaultPlaceholder()
