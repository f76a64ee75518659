/*
 * Provides equality, hashing and text output for an open-addressed float set whose state lives in
 * three fields set elsewhere. metadata packs one byte per slot, eight to a long. A byte below 128
 * marks a used slot, and that slot's value sits at the same index in elements. Each method walks
 * metadata one long at a time, skips longs that have no used slot, and reads the used slots byte
 * by byte. equals also probes the other set's table in groups of eight slots, wrapping offsets
 * with capacityMask.
 */
package unnamed

import kotlin.jvm.JvmField

abstract class FloatSet {
    /**
     * Two sets are equal when their used-slot counts match and every element of this set is found
     * by probing other's table.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FloatSet) {
            return false
        }
        if (usedSlotCount() != other.usedSlotCount()) {
            return false
        }
        val elements = this.elements
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // Skip groups in which no slot is in use
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    // The final long is read for 7 slots and all others for 8. With lastIndex 3, i
                    // = 3 gives 8 - 1 = 7.
                    val unroll = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until unroll) {
                        if ((slot and 255L) < 128L) {
                            val element = elements[(i shl 3) + j]
                            // Probe the other set's table for this element
                            val hashed = element.hashCode() * -862048943
                            val hash = hashed xor (hashed shl 16)
                            // The low 7 bits are matched against metadata bytes, and the remaining
                            // bits choose the starting slot.
                            val hash2 = hash and 127
                            val probeMask = other.capacityMask
                            var probeOffset = (hash ushr 7) and probeMask
                            var probeIndex = 0
                            var foundIndex = -1
                            probe@ while (true) {
                                val otherMetadata = other.metadata
                                val groupIndex = probeOffset shr 3
                                val shift = (probeOffset and 7) shl 3
                                // Reads eight bytes starting at probeOffset, even when that offset
                                // falls mid-long, and takes the rest from the next long. When
                                // shift is 0 the mask clears that second term, because a shift by
                                // 64 would leave the long unchanged.
                                val group = (otherMetadata[groupIndex] ushr shift) or
                                        ((otherMetadata[groupIndex + 1] shl (64 - shift)) and ((-shift).toLong() shr 63))
                                val matches = group xor (hash2 * 72340172838076673L)
                                // Flags bytes that may equal hash2. Each flag is only a candidate
                                // and is confirmed by comparing the stored float.
                                var candidates = (matches - 72340172838076673L) and matches.inv() and -9187201950435737472L
                                while (candidates != 0L) {
                                    val candidate =
                                        (probeOffset + (java.lang.Long.numberOfTrailingZeros(candidates) shr 3)) and probeMask
                                    if (other.elements[candidate] == element) {
                                        foundIndex = candidate
                                        break@probe
                                    }
                                    // Clearing the lowest flag moves on to the next candidate.
                                    candidates = candidates and (candidates - 1L)
                                }
                                // An empty slot in the group ends the probe sequence
                                if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) {
                                    break
                                }
                                // The step grows by eight after each group (8, then 16, then 24),
                                // and every offset wraps through probeMask.
                                probeIndex += 8
                                probeOffset = (probeOffset + probeIndex) and probeMask
                            }
                            if (foundIndex < 0) {
                                return false
                            }
                        }
                        slot = slot shr 8
                    }

                    if (unroll != 8) {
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

    /**
     * Counts slots whose byte is below 128, reading byte k from long k / 8.
     */
    private fun usedSlotCount(): Int {
        var count = 0
        for (k in 0 until (metadata.size - 1) * 8 - 1) {
            if (((metadata[k shr 3] ushr ((k and 7) shl 3)) and 255L) < 128L) count++
        }
        return count
    }

    /**
     * Sums the hash codes of the used slots, so slot order does not change the result. Fewer than
     * two metadata longs gives 0.
     */
    override fun hashCode(): Int {
        val elements = this.elements
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        var sum = 0
        if (lastIndex >= 0) {
            var i = 0

            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    val unroll = 8 - ((i - lastIndex).inv() ushr 31)

                    for (j in 0 until unroll) {
                        if ((slot and 255L) < 128L) {
                            sum += elements[(i shl 3) + j].hashCode()
                        }
                        slot = slot shr 8
                    }

                    if (unroll != 8) {
                        return sum
                    }
                }

                if (i == lastIndex) {
                    return sum
                }
                i++
            }
        }
        return 0
    }

    /**
     * Lists used elements in slot order, separated by commas, inside brackets. An empty table
     * gives "[]".
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("[")
        val elements = this.elements
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            var index = 0
            while (true) {
                var bits = metadata[i]
                if (((bits.inv() shl 7) and bits and -9187201950435737472L) != -9187201950435737472L) {
                    val unroll = 8 - ((i - lastIndex).inv() ushr 31)

                    for (k in 0 until unroll) {
                        if ((bits and 255L) < 128L) {
                            val element = elements[(i shl 3) + k]

                            if (index == -1) {
                                stringBuilder.append("...")
                                return stringBuilder.toString()
                            }

                            if (index != 0) {
                                stringBuilder.append(", ")
                            }

                            stringBuilder.append(element)
                            index++
                        }
                        bits = bits shr 8
                    }

                    if (unroll != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
        stringBuilder.append("]")
        return stringBuilder.toString()
    }

    /**
     * Applied with "and" to every probe offset to keep it inside the table.
     */
    @JvmField
    internal var capacityMask: Int = 0

    /**
     * Probing reads one long past the group it starts in.
     */
    @JvmField
    internal var metadata: LongArray = EmptyLongArray

    /**
     * Holds the float for each used slot at that slot's index.
     */
    @JvmField
    internal var elements: FloatArray = EmptyFloatArray
}
