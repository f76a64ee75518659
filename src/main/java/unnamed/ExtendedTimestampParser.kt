/*
 * Parses a zip extended-timestamp extra field and ignores every other header ID. A flags byte says
 * which of the modification, access and creation times follow. Each time is a little-endian 32-bit
 * int, read in that fixed order into the shared Ref holders.
 */
package unnamed

import java.io.IOException
import kotlin.jvm.internal.Ref

internal class ExtendedTimestampParser (
    private val reader: ByteReader,
    private val modTime: Ref.ObjectRef<Int?>,
    private val accessTime: Ref.ObjectRef<Int?>,
    private val createTime: Ref.ObjectRef<Int?>,
) : (Int, Long) -> Unit {
    override fun invoke(type: Int, dataSize: Long) {
        if (type == TIMESTAMP_MAGIC) {
            // A zero-length field cannot even hold the flags byte.
            if (dataSize < 1) throw IOException("bad zip: extended timestamp extra too short")
            val flags = reader.readByte().toInt()
            val hasMtime = (flags and 1) == 1
            val hasAtime = (flags and 2) == 2
            val hasCtime = (flags and 4) == 4

            // For example, flags 0b101 need 1 + 4 + 4 = 9 bytes. The check runs before any time is
            // read, so a short field stores nothing.
            var requiredLength = 1L
            if (hasMtime) requiredLength += 4
            if (hasAtime) requiredLength += 4
            if (hasCtime) requiredLength += 4
            if (dataSize < requiredLength) throw IOException("bad zip: extended timestamp extra too short")

            if (hasMtime) modTime.element = reader.readIntLe()
            if (hasAtime) accessTime.element = reader.readIntLe()
            if (hasCtime) createTime.element = reader.readIntLe()
        }
    }
}

private const val TIMESTAMP_MAGIC = 0x5455
