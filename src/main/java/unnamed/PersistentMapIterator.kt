/*
 * Mutable iterator over a persistent hash trie that records its descent through the nodes in path.
 * next remembers the returned key so remove can delete it from the map. seekNode then rebuilds the
 * path from the new root so iteration resumes at the same place. modCount is copied from the map,
 * so outside changes make next fail.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

open class PersistentMapIterator<K, V, T>(val map: PersistentHashMap2<K, V>, pathNodes: Array<TrieNode<K, V, T>>) : TrieIterator<K, V, T>(map.root, pathNodes), MutableIterator<T> {
	
	var modCount = 0
	var canRemove = false
	var key: K? = null
	
	init {
		modCount = map.modCount
	}
	
	fun seekNode(keyHash: Int, node: TrieMapNode<*, *>, targetKey: K?, pathIndex: Int) {
		val shift: Int = pathIndex * 5
		val nodes: Array<TrieNode<K, V, T>> = this.path
		// Each level consumes five hash bits, so shift 35 (level seven) lies past a 32-bit hash.
		// Such nodes store colliding key/value pairs, which are scanned two slots at a time.
		if (shift > 30) {
			// Collision node: scan the key/value pairs for the key
			nodes[pathIndex].reset(node.data, node.data.size, 0)
			while (nodes[pathIndex].buffer[nodes[pathIndex].index] != targetKey) {
				nodes[pathIndex].index += 2
			}
			index = pathIndex
			return
		}
		val keyMask: Int = 1 shl IndexUtils.bitIndex(keyHash, shift)
		if (node.hasBit(keyMask)) {
			nodes[pathIndex].reset(node.data, Integer.bitCount(node.bitmap) * 2, node.dataIndex(keyMask))
			index = pathIndex
		} else {
			val nodeIndex = node.nodeIndex(keyMask)
			val child = node.nodeAtIndex(nodeIndex)
			nodes[pathIndex].reset(node.data, Integer.bitCount(node.bitmap) * 2, nodeIndex)
			seekNode(keyHash, child, targetKey, pathIndex + 1)
		}
	}
	
	final override fun next(): T {
		if (this.map.modCount != modCount) {
			throw ConcurrentModificationException()
		}
		if (!hasNext) {
			throw NoSuchElementException()
		}
		key = path[index].buffer[path[index].index] as K
		canRemove = true
		return super.next()
	}
	
	final override fun remove() {
		check(canRemove)
		if (hasNext) {
			if (!hasNext) {
				throw NoSuchElementException()
			}
			val current = path[index]
			val currentKey = current.buffer[current.index]
			this.map.remove(key as K)
			// Removal can reshape the trie, so the path is rebuilt toward the key that would be
			// returned next.
			seekNode(
				if (currentKey != null) {
					currentKey.hashCode()
				} else {
					0
				}, this.map.root, currentKey as K?, 0
			)
		} else {
			this.map.remove(key as K)
		}
		key = null
		canRemove = false
		modCount = map.modCount
	}
}
