/*
 * Declares a two-operation channel for reading and writing ChannelPayload values; each operation
 * returns a small result wrapper around an optional response payload. A shared
 * DefaultMessageChannel is exposed through the companion. Both wrappers compare and hash only
 * their response.
 */
package unnamed

interface MessageChannel {
    fun read(snapshotState: ChannelPayload?): ReadResult

    fun write(data: ChannelPayload?, service: ChannelPayload?): WriteResult

    class WriteResult(@JvmField val response: ChannelPayload?) {

        constructor() : this(null)

        override fun toString(): String {
            return "WriteResult(response=" + response + ")"
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o is WriteResult) {
                if (response == o.response) {
                    return true
                }
            }
            return false
        }

        override fun hashCode(): Int {
            // A null response hashes to 0. This matches equals, which treats two null responses as
            // equal.
            return response?.hashCode() ?: 0
        }

        companion object {
            init {
                WriteResult()
            }
        }
    }

    class ReadResult(@JvmField val response: ChannelPayload?) {

        override fun toString(): String {
            // The text always shows request=null, because the class holds only the response.
            return "ReadResult(request=null, response=" + response + ")"
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o is ReadResult) {
                if (response == o.response) {
                    return true
                }
            }
            return false
        }

        override fun hashCode(): Int {
            return response?.hashCode() ?: 0
        }
    }

    companion object {
        @JvmField
        val defaultImpl: DefaultMessageChannel = DefaultMessageChannel()
    }
}
