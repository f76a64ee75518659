/*
 * An immutable set that keeps insertion order. The persistent hash map stores each element with a
 * LinkedPair of its previous and next neighbours, and first and last hold the two ends, with
 * Sentinel meaning "none". add and remove never modify the set; they return a new one with the
 * neighbours relinked. Iteration starts at first and follows the links through the map.
 */
package unnamed

import kotlin.collections.AbstractSet

@Suppress("UNCHECKED_CAST")
internal class PersistentHashSet<E>(
    val first: Any?,
    val last: Any?,
    val map: PersistentHashMap<E, LinkedPair>
) : AbstractSet<E>(), PersistentSet<E> {

    override val size: Int
        get() = map.size

    override fun add(element: E): PersistentHashSet<E> {
        var map = map
        if (map.containsKey(element)) {
            return this
        } else if (this.isEmpty()) {
            // The first element becomes both head and tail.
            return PersistentHashSet(element, element, map.put(element, LinkedPair()))
        }
        val oldTailKey = last
        // The tail is always a key in the map, so the !! holds. For example, adding c to [a, b]
        // rewrites b as (a, c), stores c as (b, Sentinel), and makes c the new last.
        val oldTail = map[oldTailKey]!!
        map =
            map.put(oldTailKey as E, LinkedPair(oldTail.prev, element)).put(element, LinkedPair(oldTailKey, Sentinel))
        return PersistentHashSet(first, element, map)
    }

    override operator fun contains(element: E): Boolean {
        return map.containsKey(element)
    }

    override operator fun iterator(): Iterator<E> {
        return PersistentSetIterator(first, map)
    }

    override fun remove(element: E): PersistentHashSet<E> {
        var map = map
        val pair = map[element] ?: return this
        val hashKey = element?.hashCode() ?: 0
        val oldRoot = map.root
        // The key is dropped straight from the trie root using its hash, with 0 for a null
        // element. An unchanged root means nothing was removed, so the map is kept.
        val newRoot = oldRoot.remove(hashKey, element, 0)
        if (oldRoot !== newRoot) {
            map = if (newRoot == null) {
                // Removing the last key collapses to the shared empty map.
                PersistentHashMap.EMPTY as PersistentHashMap<E, LinkedPair>
            } else {
                PersistentHashMap(newRoot, map.size - 1)
            }
        }
        val nil = Sentinel
        val prev = pair.prev
        val next = pair.next
        // Splices the neighbours together. Removing b from [a, b, c] rewrites a as (Sentinel, c)
        // and c as (a, Sentinel).
        if (prev !== nil) {
            val prevPair = map[prev]!!
            map = map.put(prev as E, LinkedPair(prevPair.prev, next))
        }
        if (next !== nil) {
            val nextPair = map[next]!!
            map = map.put(next as E, LinkedPair(prev, nextPair.next))
        }
        // A removed head hands the head role to its successor, and a removed tail hands the tail
        // role to its predecessor. Removing the only element leaves both ends Sentinel, as in
        // EMPTY.
        val newHead = if (prev !== nil) {
            first
        } else {
            next
        }
        val newTail = if (next !== nil) {
            last
        } else {
            prev
        }
        return PersistentHashSet(newHead, newTail, map)
    }

    companion object {
        val EMPTY: PersistentHashSet<Any> =
            PersistentHashSet(Sentinel, Sentinel, PersistentHashMap.EMPTY as PersistentHashMap<Any, LinkedPair>)
    }
}
