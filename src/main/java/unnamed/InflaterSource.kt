package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater
import kotlin.math.min

/**
 * This source uses [Inflater] to decompress data read from another source.
 */
class InflaterSource(
    val source: BufferedSource,
    val inflater: Inflater
) : Source {

    /**
     * The number of bytes handed to [inflater] from the head segment of [source] that it hasn't
     * consumed yet.
     */
    var pendingInput = 0
    var closed = false

    @Throws(IOException::class)
    override fun read(sink: Buffer2, byteCount: Long): Long {
        while (true) {
            require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
            check(!closed) { "closed" }
            
            var bytesConsumed: Long = 0
            if (byteCount != 0L) {
                try {
                    val tail = sink.writableSegment(1)
                    // Output is capped by the free space in the tail segment. With 8000 bytes used
                    // of 8192, at most 192 bytes are inflated.
                    val toRead = min(byteCount, (8192 - tail.limit).toLong()).toInt()

                    // Fill our inflater with compressed data if it needs it.
                    if (inflater.needsInput() && !source.exhausted()) {
                        val head = source.buffer.head!!
                        // Only the head segment is handed over, and the source keeps it until it
                        // is skipped.
                        pendingInput = head.limit - head.pos
                        inflater.setInput(head.data, head.pos, pendingInput)
                    }

                    // Decompress the inflater's compressed data into the sink.
                    val bytesInflated = inflater.inflate(tail.data, tail.limit, toRead)
                    if (pendingInput != 0) {
                        // If 1000 bytes were handed over and 300 remain, 700 are skipped and
                        // pendingInput becomes 300.
                        val bytesRead = pendingInput - inflater.remaining
                        pendingInput -= bytesRead
                        source.skip(bytesRead.toLong())
                    }
                    if (bytesInflated > 0) {
                        tail.limit += bytesInflated
                        bytesConsumed = bytesInflated.toLong()
                        sink.size += bytesConsumed
                    } else if (tail.pos == tail.limit) {
                        // We allocated a tail segment, but didn't end up needing it. Recycle!
                        sink.head = tail.pop()
                        SegmentPool.recycle(tail)
                    }
                } catch (e: DataFormatException) {
                    throw IOException(e)
                }
            }

            // When nothing is inflated but input remains, the loop feeds more and retries.
            if (bytesConsumed > 0L) return bytesConsumed
            if (inflater.finished() || inflater.needsDictionary()) return -1L
            if (source.exhausted()) throw EOFException("source exhausted prematurely")
        }
    }

    override fun timeout(): Timeout = source.source.timeout()

    @Throws(IOException::class)
    override fun close() {
        // Close is idempotent, so the inflater is ended only once.
        if (closed) return
        inflater.end()
        closed = true
        source.close()
    }
}
