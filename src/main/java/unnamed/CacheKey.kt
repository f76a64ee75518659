package unnamed

/**
 * Represents a key in a cache; keys are equal when their [key] strings are equal.
 */
abstract class CacheKey {
    abstract fun key(): String
    abstract fun value(): Any?

    final override fun equals(other: Any?): Boolean {
        // Only key() counts, so keys with different value() results still compare equal.
        return this === other || (other is CacheKey && this.key() == other.key())
    }

    /**
     * Hashes the same string equals compares, which keeps hash-based maps consistent.
     */
    final override fun hashCode(): Int {
        return key().hashCode()
    }

    final override fun toString(): String {
        return "${CacheKey::class.simpleName}(cacheKey=${this.key()})"
    }
}
