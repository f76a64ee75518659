/*
 * Declares read access to stored preferences through typed keys. Two keys are equal whenever their
 * names match.
 */
package unnamed

abstract class Preferences {
    /**
     * Typed key that identifies a preference by its name.
     */
    class Key<T>(val name: String) {

        /**
         * The type parameter is ignored, so Key<Int>("a") equals Key<String>("a").
         */
        override fun equals(other: Any?): Boolean =
            if (other is Key<*>) {
                this.name == other.name
            } else {
                false
            }

        override fun hashCode(): Int = name.hashCode()
        override fun toString(): String = name
    }

    class TypeMarker<T>

    abstract fun <T> get(key: Key<T>): T?
    abstract fun asMap(): Map<Key<*>, Any>
}
