/*
 * Mutable builder over a hash trie of TrieNode. Edits replace root and pass this builder along so
 * nodes can report size changes and replaced values. build returns the cached PersistentHashMap
 * while root is unchanged. Otherwise it makes a new map and starts a fresh MutabilityOwnership.
 * The keys, values and entries views are built on each access around this builder.
 */
package unnamed

import kotlin.collections.AbstractMutableMap

open class PersistentHashMapBuilder<K, V> : AbstractMutableMap<K, V> {

    final override var size: Int = 0
        private set

    var mutabilityOwner: MutabilityOwnership? = null
    var builderCache: PersistentHashMap<K, V>? = null
    var modCount = 0
    var replacedValue: V? = null
    lateinit var root: TrieNode<K, V>

    constructor() : super() {
        throw NullPointerException()
    }

    constructor(i: Int) : super()

    open fun build(): PersistentHashMap<K, V> {
        // builderCache must already be set, or !! throws.
        var cache = builderCache!!
        if (root !== cache.node) {
            mutabilityOwner = MutabilityOwnership()
            cache = PersistentHashMap(root, size)
        }
        builderCache = cache
        return cache
    }

    /**
     * Every size change goes through here, so modCount moves with it.
     */
    fun setSize(newSize: Int) {
        size = newSize
        modCount++
    }

    override fun containsKey(key: K): Boolean {
        return root.d(key.hashCode(), 0, key)
    }

    override fun get(key: K): V? {
        return root.g(key.hashCode(), 0, key) as V?
    }

    final override fun put(key: K, value: V): V? {
        // Cleared first, because mutablePut records an overwritten value through this builder. A
        // new key therefore returns null.
        replacedValue = null
        root = root.mutablePut(key.hashCode(), key, value, 0, this)
        return replacedValue
    }

    final override fun putAll(from: Map<out K, V>) {
        val otherBuilder = when (from) {
            is PersistentHashMap<*, *> -> {
                from as PersistentHashMap<K, V>
            }
            is PersistentHashMapBuilder<*, *> -> {
                // Another builder is built first, so its trie can be merged node by node.
                from.build() as PersistentHashMap<K, V>
            }
            else -> null
        }

        if (otherBuilder != null) {
            val mutabilityToken = DeltaCounter(0)
            val oldSize = size
            root = root.mutablePutAll(otherBuilder.node, 0, mutabilityToken, this)
            // The token counts keys present in both maps. For 3 own entries, 4 incoming and 2
            // shared: 4 + 3 − 2 = 5.
            val newSize = otherBuilder.size + oldSize - mutabilityToken.count
            if (oldSize != newSize) {
                setSize(newSize)
            }
        } else {
            // Plain maps fall back to inserting entry by entry.
            super.putAll(from)
        }
    }

    override fun remove(key: K): V? {
        replacedValue = null
        // A null node means the trie became empty.
        root = root.mutableRemove(key.hashCode(), key, 0, this) ?: TrieNode.EMPTY
        return replacedValue
    }

    final override fun remove(key: K, value: V): Boolean {
        val oldSize = size
        root = root.mutableRemove(key.hashCode(), key, value, 0, this) ?: TrieNode.EMPTY
        // Reports removal only if the size dropped, which happens only when both the key and the
        // value matched.
        return oldSize != size
    }

    final override fun clear() {
        root = TrieNode.EMPTY
        setSize(0)
    }

    final override val keys: MutableSet<K>
        get() = PersistentHashMapBuilderKeys(this)

    final override val values: MutableCollection<V>
        get() = PersistentHashMapBuilderValues(this)

    final override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = PersistentHashMapBuilderEntries(this)
}
