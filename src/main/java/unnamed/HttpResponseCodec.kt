/*
 * Reads and writes a line-based text form of a cached response: status code, sent and received
 * timestamps, a header count, then one name:value line per header value. writeResponse produces
 * the layout readResponse parses, so the two must change together.
 */
package unnamed

import java.io.IOException

object HttpResponseCodec {

    fun readResponse(source: TextSource): CachedResponse {
        val line = source.readUtf8Line(Long.MAX_VALUE)

        // A line that is not a whole number makes toInt throw NumberFormatException.
        val statusCode = line.toInt()

        val sentMillis = source.readUtf8Line(Long.MAX_VALUE).toLong()

        val receivedMillis = source.readUtf8Line(Long.MAX_VALUE).toLong()

        val headersBuilder = ResponseHeaders.Builder()
        // Number of header lines that follow; writeResponse counts each value separately, so a
        // name with two values gives two lines.
        val headerCount = source.readUtf8Line(Long.MAX_VALUE).toInt()
        for (i in 0 until headerCount) {
            val line = source.readUtf8Line(Long.MAX_VALUE)
            val index = line.indexOf(':')
            if (index == -1) {
                throw IllegalArgumentException("Unexpected header: $line")
            }
            // Only the first colon splits and only the name is trimmed: "X-A: b:c" gives name
            // "X-A" and value " b:c", keeping its leading space.
            val name = line.substring(0, index).trim()
            val value = line.substring(index + 1)
            headersBuilder.add(name, value)
        }

        return CachedResponse(
            statusCode = statusCode,
            sentRequestAtMillis = sentMillis,
            receivedResponseAtMillis = receivedMillis,
            headers = headersBuilder.build(),
        )
    }

    @Throws(IOException::class)
    fun writeResponse(response: CachedResponse, sink: TextSink) {
        sink.writeDecimal(response.statusCode.toLong())
        sink.writeByte('\n'.code)
        sink.writeDecimal(response.sentRequestAtMillis)
        sink.writeByte('\n'.code)
        sink.writeDecimal(response.receivedResponseAtMillis)
        sink.writeByte('\n'.code)

        val headers = response.headers.valuesByName
        var headerCount = 0
        for (entry in headers.entries) {
            headerCount += entry.value.size
        }
        sink.writeDecimal(headerCount.toLong())
        sink.writeByte('\n'.code)
        for ((name, values) in headers) {
            for (value in values) {
                sink.writeUtf8(name)
                sink.writeUtf8(":")
                sink.writeUtf8(value)
                sink.writeByte('\n'.code)
            }
        }
    }
}
