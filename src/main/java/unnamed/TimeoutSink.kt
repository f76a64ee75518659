package unnamed

internal class TimeoutSink(
    private val timeout: AsyncTimeout,
    private val sink: Sink
) : Sink {
    override fun timeout(): Timeout {
        return timeout
    }

    /**
     * Each chunk gets its own timeout window, so a large write may take longer than one window
     * overall.
     */
    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0L) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            var toWrite = 0L
            var s = source.head!!
            // If every segment holds 8192 bytes, eight segments reach 65536 and end the loop; a
            // 100000-byte write goes out as 65536, then 34464.
            while (toWrite < 65536L) {
                val segmentSize = (s.limit - s.pos).toLong()
                toWrite += segmentSize
                if (toWrite >= remaining) {
                    toWrite = remaining
                    break
                }
                s = s.next!!
            }

            // Emit one write. Only this section is subject to the timeout.
            timeout.withTimeout {
                sink.write(source, toWrite)
            }
            remaining -= toWrite
        }
    }

    override fun flush() {
        timeout.withTimeout {
            sink.flush()
        }
    }

    override fun close() {
        timeout.withTimeout {
            sink.close()
        }
    }

    override fun toString(): String {
        return "AsyncTimeout.sink($sink)"
    }
}
