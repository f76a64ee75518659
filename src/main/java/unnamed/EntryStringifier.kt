/*
 * Formats a map entry as key=value, writing "(this Map)" in place of a key or value that is the
 * map itself.
 */
package unnamed

import kotlin.collections.AbstractMap

class EntryStringifier(@JvmField val map: AbstractMap<*, *>) : (Map.Entry<*, *>) -> String {

    override operator fun invoke(entry: Map.Entry<*, *>): String =
        buildString {
            val k = entry.key
            // The comparison is by identity, so only that very map instance is replaced.
            if (k === map) append("(this Map)") else append(k)
            append('=')
            val v = entry.value
            if (v === map) append("(this Map)") else append(v)
        }
}
