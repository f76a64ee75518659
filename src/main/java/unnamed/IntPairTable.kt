/*
 * Stores records as three consecutive longs in a growing array: the packed trigger node and entry,
 * the packed jump node and entry, then a word of flags, watermark, jump index and tag. insert
 * appends a record, then searches back for the newest earlier record whose tag equals the new jump
 * index and writes the distance to the new record into that record's watermark. visitMatch finds
 * the first record whose tag matches and passes its four unpacked ids to a callback. Both lateinit
 * arrays must be assigned before the first insert.
 */
package unnamed

class IntPairTable {

    lateinit var entries: LongArray
    lateinit var extras: LongArray

    var size = 0

    fun insert(
        triggerIndex: Int,
        triggerNodeId: Int,
        triggerEntry: Int,
        jumpNodeId: Int,
        jumpEntry: Int,
        jumpIndex: Int,
        hasFailGoto: Boolean,
        successful: Boolean,
    ) {
        // Ensure capacity
        if (entries.size <= size + 3) {
            // For example, with three slots and size 0 the check 3 <= 3 grows to max(6, 3) = 6;
            // extras is kept the same length as entries.
            val newCapacity = maxOf(entries.size * 2, size + 3)
            entries = entries.copyOf(newCapacity)
            extras = extras.copyOf(newCapacity)
        }

        val base = size
        size += 3

        // 1. Trigger NodeID(32) + Entry(32)
        entries[base + 0] = (triggerNodeId.toLong() shl 32) or (triggerEntry.toLong() and 0xffffffff)
        // 2. Jump NodeID(32) + Entry(32)
        entries[base + 1] = (jumpNodeId.toLong() shl 32) or (jumpEntry.toLong() and 0xffffffff)
        // 3. Flags(3) + Watermark(9) + JumpIndex(26) + Tag(26)
        val watermark = 0
        // Both fields are cut to 26 bits, so a tag of 0x04000001 is stored and matched as 1.
        val jIdxPart = (jumpIndex and 0x03ffffff).toLong() shl 26
        val tagPart = (triggerIndex and 0x03ffffff).toLong()
        val bit61 = 1L shl 61
        val fgPart = ((if (successful) 1L else 0L) shl 63) or ((if (hasFailGoto) 1L else 0L) shl 62)

        entries[base + 2] = fgPart or bit61 or jIdxPart or (watermark.toLong() shl 52) or tagPart

        // 4. Linking logic - search earlier entries, newest first, for the one tagged with jumpIndex
        //    and store in its watermark the offset to this entry
        if (jumpIndex >= 0) {
            var i = base - 3
            while (i >= 0) {
                val e3 = entries[i + 2]
                if ((e3.toInt() and 0x03ffffff) == (jumpIndex and 0x03ffffff)) {
                    // The distance counts longs and keeps only 9 bits: base 12 and i 3 give 9,
                    // while a distance of 513 wraps to 1.
                    val delta = (base - i) and 0x1ff
                    // The mask 0x1ff shl 52 clears bits 52 to 60, so the old watermark is replaced
                    // rather than ORed into.
                    entries[i + 2] = (e3 and 0x1ff0000000000000L.inv()) or (delta.toLong() shl 52)
                    break
                }
                i -= 3
            }
        }
    }

    fun visitMatch(jumpIndex: Int, cb: (Int, Int, Int, Int) -> Unit) {
        val target = jumpIndex and 0x03ffffff
        val entries = entries
        val size = size
        // The loop bound follows the array capacity, so the i < size check is what stops it from
        // reading unwritten slots.
        for (i in 0 until entries.size - 2 step 3) {
            if (i < size && (entries[i + 2].toInt() and 0x03ffffff) == target) {
                val e1 = entries[i + 0]
                val e2 = entries[i + 1]
                cb(
                    (e1 shr 32).toInt(),
                    e1.toInt(),
                    (e2 shr 32).toInt(),
                    e2.toInt(),
                )
                break
            }
        }
    }
}
