/*
 * Defines two link annotation kinds, one keyed by a tag and one by a URL. Each carries an optional
 * o02 value that a() returns. Both compare equal on their key string and b, and their toString
 * leaves b out.
 */
package unnamed

abstract class LinkAnnotation : Na.a {

    abstract fun a(): o02?

    /**
     * [LinkAnnotation.Clickable] is a clickable annotation identified by [tag].
     */
    class Clickable(
        val tag: String,
        val b: o02?,
    ) : LinkAnnotation() {

        override fun a(): o02? = b

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Clickable) return false
            if (tag != other.tag) return false
            if (b != other.b) return false
            return true
        }

        // The key's hash and b's hash (0 when b is null) are combined and multiplied by 31 again,
        // so equal objects, which share both values, get equal hashes.
        override fun hashCode(): Int = (tag.hashCode() * 31 + (b?.hashCode() ?: 0)) * 31

        override fun toString(): String = "LinkAnnotation.Clickable(tag=$tag)"
    }

    /**
     * [LinkAnnotation.Url] is a link annotation pointing to [url].
     */
    class Url(
        val url: String,
        val b: o02?,
    ) : LinkAnnotation() {

        override fun a(): o02? = b

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Url) return false
            if (url != other.url) return false
            if (b != other.b) return false
            return true
        }

        override fun hashCode(): Int = (url.hashCode() * 31 + (b?.hashCode() ?: 0)) * 31

        override fun toString(): String = "LinkAnnotation.Url(url=$url)"
    }
}
