/*
 * Applies repeated replacements to base without rebuilding the whole string each time. The first
 * replace copies the replacement, plus up to 64 characters of base on each side, into a char array
 * with a gap. Later edits inside that window only move characters across the gap. An edit outside
 * the window flattens everything back into base and opens a new window. base must be set before
 * the first call.
 */
package unnamed

// Edits a window [bufferStart, bufferEnd) of base through a gap buffer
class GapStringBuilder {
    lateinit var base: String
    var buffer: GapBuffer? = null
    var bufferStart = 0
    var bufferEnd = 0

    /**
     * Adds the text held in the buffer (capacity minus gap) to the base characters that lie
     * outside the window.
     */
    val length: Int
        get() = buffer?.run { capacity - (gapLength() - (base.length - (bufferEnd - bufferStart))) }
            ?: base.length

    fun replace(start: Int, end: Int, replacement: String) {
        require(start <= end) { "start index must be less than or equal to end index: $start > $end" }
        require(start >= 0) { "start must be non-negative, but was $start" }
        
        if (buffer == null) {
            // Example: for a 1000-char base, replace(500, 510, "abc") gives capacity 255.
            // base[436,500) goes to 0..64, "abc" to 64..67 and base[510,574) to 191..255. The gap
            // is 67..191 and the window is [436,574).
            val initialCapacity = Math.max(255, replacement.length + 128)
            val buffer = GapBuffer().apply {
                chars = CharArray(initialCapacity).also { array ->
                    val prefixLength = Math.min(start, 64)
                    val suffixLength = Math.min(base.length - end, 64)
                    val suffixStart = initialCapacity - suffixLength
                    capacity = initialCapacity
                    base.toCharArray(array, 0, start - prefixLength, start)
                    base.toCharArray(array, suffixStart, end, end + suffixLength)
                    replacement.toCharArray(array, prefixLength, 0, replacement.length)
                    gapStart = prefixLength + replacement.length
                    gapEnd = suffixStart
                    bufferStart = start - prefixLength
                    bufferEnd = end + suffixLength
                }
            }
            this.buffer = buffer
            return
        }
        
        val b = buffer!!
        val s = start - bufferStart
        val e = end - bufferStart
        
        // s and e are positions in the window's current text, and the edit stays in place only
        // when both fall inside it.
        if (s >= 0 && e <= b.capacity - b.gapLength()) {
            val lengthDifference = replacement.length - (e - s)
            
            if (lengthDifference > b.gapLength()) {
                val requiredExpansion = lengthDifference - b.gapLength()
                // Capacity doubles until the growth covers the shortfall: from 255 with a gap of
                // 10, needing 300 more chars gives 510, then 1020. The tail moves to the new end
                // so the gap widens.
                var newCapacity = b.capacity * 2
                while (newCapacity - b.capacity < requiredExpansion) {
                    newCapacity *= 2
                }
                
                val tailLength = b.capacity - b.gapEnd
                val newGapEnd = newCapacity - tailLength
                val expandedArray = CharArray(newCapacity).also { newArray ->
                    b.chars.copyInto(newArray, 0, 0, b.gapStart)
                    b.chars.copyInto(newArray, newGapEnd, b.gapEnd, b.gapEnd + tailLength)
                }
                b.chars = expandedArray
                b.capacity = newCapacity
                b.gapEnd = newGapEnd
            }
            
            // Each branch widens the gap to cover [s, e), moving only the characters between the
            // edit and the old gap, and then the replacement is written at gapStart.
            if (s < b.gapStart && e <= b.gapStart) {
                // Replace within prefix
                val extraChars = b.gapStart - e
                b.apply {
                    chars.copyInto(chars, gapEnd - extraChars, e, gapStart)
                    gapStart = s
                    gapEnd -= extraChars
                }
            } else if (s < b.gapStart && e >= b.gapStart) {
                // Replace across gap
                b.apply {
                    gapEnd = gapLength() + e
                    gapStart = s
                }
            } else {
                // Replace in suffix
                val startInChars = s + b.gapLength()
                val endInChars = e + b.gapLength()
                b.apply {
                    val oldGapEnd = gapEnd
                    chars.copyInto(chars, gapStart, oldGapEnd, startInChars)
                    gapStart += startInChars - oldGapEnd
                    gapEnd = endInChars
                }
            }
            
            b.apply {
                replacement.toCharArray(chars, gapStart, 0, replacement.length)
                gapStart += replacement.length
            }
        } else {
            // For an edit outside the window, the text is flattened, the buffer dropped, and the
            // call repeated so it builds a new window around the edit.
            base = toString()
            buffer = null
            bufferStart = -1
            bufferEnd = -1
            replace(start, end, replacement)
        }
    }

    override fun toString(): String = buffer?.run {
        StringBuilder()
            .append(base, 0, bufferStart)
            .append(chars, 0, gapStart)
            .append(chars, gapEnd, capacity - gapEnd)
            .append(base, bufferEnd, base.length)
            .toString()
    } ?: base
}
