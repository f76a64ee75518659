/*
 * Answers queries on an open-addressing set of ints: keys sit in keys, and metadata packs one byte
 * per slot, eight to a Long. contains hashes the element and starts at a slot chosen by the upper
 * hash bits. It then tests eight metadata bytes at once against the low seven bits, and reads keys
 * only for bytes that match. equals, hashCode and toString share one walk over the metadata words,
 * treating each slot whose byte is below 128 as holding a key. The class never writes mask, size,
 * metadata or keys itself.
 */
package unnamed

import kotlin.jvm.JvmField

abstract class IntSet {
    @JvmField
    var mask = 0
    @JvmField
    var size = 0
    @JvmField
    var metadata: LongArray = EmptyLongArray.value
    @JvmField
    var keys: IntArray = EmptyIntArray.value

    /**
     * Returns true if this set contains the specified element.
     */
    operator fun contains(element: Int): Boolean {
        val scrambled = element.hashCode() * -862048943
        val hash = scrambled xor (scrambled shl 16)
        // The low seven bits are compared with metadata bytes, and the bits above them, wrapped by
        // mask, pick the first slot to probe.
        val hashLow = hash and 0x7f
        val m = mask

        var probeOffset = 0
        var index = (hash ushr 7) and m
        // Probe groups of 8 metadata bytes for slots whose low hash bits match
        while (true) {
            val meta = metadata
            val wordIndex = index shr 3
            val bitIndex = (index and 7) shl 3
            val lowerWord = meta[wordIndex] ushr bitIndex
            // Reads eight consecutive metadata bytes from any index. For index 10, wordIndex is 1
            // and bitIndex is 16, so six bytes come from word 1 and two from word 2. The sign mask
            // zeroes the second part when bitIndex is 0, because a Long shifted left by 64 is not
            // shifted at all.
            val group = ((meta[wordIndex + 1] shl (64 - bitIndex)) and (-(bitIndex.toLong()) shr 63)) or lowerWord

            val bitMask = (hashLow * 72340172838076673L) xor group
            // match marks candidate bytes, including every one whose metadata equals hashLow; each
            // candidate is confirmed by comparing keys before returning.
            var match = bitMask.inv() and (bitMask - 72340172838076673L) and -9187201950435737472L
            while (match != 0L) {
                val slot = ((match.countTrailingZeroBits() shr 3) + index) and m
                if (keys[slot] == element) {
                    return slot >= 0
                }
                match = match and (match - 1L)
            }

            // A byte with its top bit set and bit 1 clear ends the probe, and the element is
            // reported absent.
            val empty = group and (group.inv() shl 6) and -9187201950435737472L
            if (empty != 0L) {
                return false
            }
            probeOffset += 8
            // Each round moves eight slots further than the last, so a probe starting at 5 visits
            // 5, 13, 29, 53, all taken modulo mask + 1.
            index = (index + probeOffset) and m
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntSet) return false
        if (other.size != size) return false

        val k = keys
        val m = metadata
        val lastIndex = m.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slots = m[i]
                // Skips words whose eight bytes all have the top bit set and bit 0 clear, since
                // none of them holds a key.
                if (((slots.inv() shl 7) and slots and -9187201950435737472L)
                    != -9187201950435737472L
                ) {
                    // Gives 8 for every word before lastIndex and 7 at lastIndex, after which the
                    // walk stops, so the final element of metadata is never read.
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (bit in 0 until bitCount) {
                        if ((slots and 255L) < 128L && !other.contains(k[(i shl 3) + bit])) {
                            return false
                        }
                        slots = slots shr 8
                    }
                    if (bitCount != 8) {
                        return true
                    }
                }
                if (i == lastIndex) {
                    return true
                }
                i++
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val k = keys
        val m = metadata
        val lastIndex = m.size - 2
        if (lastIndex >= 0) {
            var i = 0
            var result = 0
            while (true) {
                var slots = m[i]
                if (((slots.inv() shl 7) and slots and -9187201950435737472L)
                    != -9187201950435737472L
                ) {
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (bit in 0 until bitCount) {
                        if ((slots and 255L) < 128L) {
                            val key = k[(i shl 3) + bit]
                            result = key.hashCode() + result
                        }
                        slots = slots shr 8
                    }
                    if (bitCount != 8) {
                        return result
                    }
                }
                if (i == lastIndex) {
                    return result
                }
                i++
            }
        }
        return 0
    }

    override fun toString(): String {
        val s = StringBuilder()
        s.append("[")
        val k = keys
        val m = metadata
        val lastIndex = m.size - 2

        if (lastIndex >= 0) {
            var index = 0
            var bitSet = 0

            loop@ while (true) {
                var slots = m[index]
                if (((slots.inv() shl 7) and slots and -9187201950435737472L)
                    != -9187201950435737472L
                ) {
                    val bitSetLength = 8 - ((index - lastIndex).inv() ushr 31)
                    for (bit in 0 until bitSetLength) {
                        if ((slots and 255L) < 128L) {
                            val key = k[(index shl 3) + bit]
                            if (bitSet == -1) {
                                s.append("...")
                                return s.toString()
                            }
                            if (bitSet != 0) {
                                s.append(", ")
                            }
                            s.append(key)
                            bitSet++
                        }
                        slots = slots shr 8
                    }
                    if (bitSetLength != 8) {
                        break@loop
                    }
                }

                if (index == lastIndex) {
                    break
                }
                index++
            }
        }

        s.append("]")
        return s.toString()
    }
}
