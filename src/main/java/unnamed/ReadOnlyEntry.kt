/*
 * Immutable map entry whose equality, hash and string form follow the Map.Entry contract, so it
 * compares equal to any entry with the same key and value.
 */
package unnamed

open class ReadOnlyEntry<K, V>(final override val key: K, override val value: V) :
    Map.Entry<K, V> {
    final override fun equals(other: Any?): Boolean {
        return other is Map.Entry<*, *> && other.key == this.key && other.value == this.value
    }

    final override fun hashCode(): Int {
        // A null key or value hashes as 0.
        return this.key.hashCode() xor this.value.hashCode()
    }

    final override fun toString(): String {
        return "$key=$value"
    }
}
