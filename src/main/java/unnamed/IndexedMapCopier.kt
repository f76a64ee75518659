/*
 * IndexedMapCopier turns the entries of a keyframe builder into a VectorizedSpec. It walks the
 * builder's hash table group by group. For each occupied slot it records the key and stores a
 * VectorEntry with the value converted by m.toVector() and the entry's easing. Keys 0 and
 * durationMillis are added when absent, and the key list is then sorted. EntryBuilder fills that
 * table through createEntry, which always uses linear easing.
 */
package unnamed

import java.util.Arrays

class IndexedMapCopier<T>(private val map: EntryBuilder<T>) : SpecSource<T> {
    override fun <V : ValueVector> toImmutableMap(m: ValueConverter<T, V>): VectorizedSpec<V> {
        val builder = this.map
        val entries = builder.entries
        val keys = GrowableIntList(entries.size + 2)
        val vectors = GrowableIntMap<V>(entries.size)

        val entryKeys = entries.keys
        val entryValues = entries.values
        val metadata = entries.metadata
        val lastGroup = metadata.size - 2

        if (lastGroup >= 0) {
            var group = 0
            while (true) {
                // Each metadata long packs one byte for each of eight slots. The test below skips
                // the whole group at once when none of its bytes marks a slot as occupied.
                var word = metadata[group].toLong()

                // A metadata byte below 0x80 marks an occupied slot
                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Every group except the last scans 8 slots, and the last scans 7. For
                    // example, with lastGroup 2, group 0 gives (-2).inv() ushr 31 = 0, so 8 slots,
                    // while group 2 gives (-1 ushr 31) = 1, so 7 slots.
                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)

                    for (slot in 0 until slotCount) {
                        if ((word and 0xffL) < 128L) {
                            // The table index is the group times 8 plus the slot. For example,
                            // group 2, slot 3 is index 19.
                            val index = (group shl 3) + slot
                            val key = entryKeys[index]
                            val entry = entryValues[index] as FloatKeyEntry<T>
                            keys.add(key)
                            vectors.put(key, VectorEntry(m.toVector().invoke(entry.value as T) as ValueVector, entry.easing))
                        }
                        // Shifting by 8 brings the next slot's metadata byte into the low position
                        // for the check above.
                        word = word shr 8
                    }

                    // A short count means the last group was just scanned, so the walk ends.
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == lastGroup) break
                group++
            }
        }

        // Make sure a keyframe exists at time 0
        if (!entries.containsKey(0)) {
            val size = keys.size
            if (size < 0) {
                Bounds.fail("Index must be between 0 and size")
                throw NullPointerException()
            }

            keys.ensureCapacity(size + 1)

            val content = keys.content
            val count = keys.size
            // The existing keys move up one place, so that key 0 can be written at the front. For
            // example, [100, 300] becomes [0, 100, 300].
            if (count != 0) IntArrays.copyRange(1, 0, count, content, content)

            content[0] = 0
            keys.size++
        }

        // The end time is appended only when no entry already uses it, so it is not listed twice.
        if (!entries.containsKey(builder.durationMillis)) keys.add(builder.durationMillis)

        val count = keys.size
        if (count != 0) {
            // Sorting is needed because table order is arbitrary and 0 and durationMillis were
            // placed at fixed ends.
            Arrays.sort(keys.content, 0, count)
        }

        // The spec is given linear easing as its default curve.
        return VectorizedSpec(keys, vectors, builder.durationMillis, EasingCurves.linear)
    }

    class FloatKeyEntry<T> : KeyframeEntry<T> {
        constructor(f: Float?, j: EasingCurve?) : super(f, j)
        constructor() : this(null, null) {
            throw NullPointerException()
        }

        /**
         * Two entries are equal when both their value and their easing are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other is FloatKeyEntry<*>) {
                if (other.value == this.value && other.easing == this.easing) return true
            }
            return false
        }

        /**
         * The hash combines the value's hash, or 0 when the value is null, with the easing's hash,
         * the same two fields that equals compares.
         */
        override fun hashCode(): Int {
            val value = this.value as Float?
            val mixed = IntHashMixer.mix(0, (value?.hashCode() ?: 0) * 31, 31)
            return this.easing.hashCode() + mixed
        }
    }

    class EntryBuilder<T> : KeyframesBase<T, FloatKeyEntry<T>>() {
        /**
         * Stores a new entry with linear easing under key i, replacing any earlier entry at i, and
         * returns the stored entry.
         */
        fun createEntry(f: Float?, i: Int): FloatKeyEntry<T> {
            val entry = FloatKeyEntry<T>(f, EasingCurves.linear)
            entries.put(i, entry)
            return entry
        }
    }
}
