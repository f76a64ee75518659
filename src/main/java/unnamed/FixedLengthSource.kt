/*
 * Wraps a source so that no more than expectedLength bytes come through, keeping a running count
 * in bytesRead across calls. With enforceLength each read is capped at what remains, and end of
 * stream is reported once the count is reached. Without it, reads pass through and an overrun is
 * caught afterwards. Either way, a short stream or an overrun throws an IOException.
 */
package unnamed

import java.io.IOException
import okio.Buffer
import okio.ForwardingSource
import okio.Source

class FixedLengthSource(
    delegate: Source,
    val expectedLength: Long,
    val enforceLength: Boolean
) : ForwardingSource(delegate) {

    var bytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        // After an earlier overrun this read asks for zero bytes and then throws again below.
        val vte = if (bytesRead > expectedLength) {
            0L
        } else if (enforceLength) {
            val remaining = expectedLength - bytesRead
            if (remaining == 0L) return -1L
            minOf(byteCount, remaining)
        } else {
            byteCount
        }

        val read: Long = super.read(sink, vte)
        if (read != -1L) {
            bytesRead += read
        }

        // Example: with expectedLength 100 and bytesRead 90, an unenforced read of 30 bytes brings
        // the count to 120, so the 20 extra bytes are cut from the sink and an IOException is
        // thrown; an end of stream at 90 also throws.
        if ((bytesRead < expectedLength && read == -1L)
            || bytesRead > expectedLength
        ) {
            if (read > 0L && bytesRead > expectedLength) {
                // Cut the sink back so it holds no bytes past the expected length.
                val excess = bytesRead - expectedLength
                val trimmed = sink.size - excess

                val excessData = Buffer()
                excessData.writeAll(sink)
                sink.write(excessData, trimmed)
                excessData.clear()
            }

            throw java.io.IOException("expected $expectedLength bytes but got $bytesRead")
        }

        return read
    }
}
