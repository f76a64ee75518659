/*
 * Carries the suspended state of FileStorage.writeToFile: fields for an output stream and a
 * length, plus the last result and step label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of FileStorage.writeToFile
class FileWriteContinuation(
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var outputStream: FileOutputStream? = null
    @JvmField
    var length: Long = 0
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    /**
     * Stores the result, sets the label's sign bit, and re-enters writeToFile with a null first
     * argument and this continuation. An IOException from that call propagates.
     */
    @Throws(IOException::class)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return FileStorage.writeToFile(null, this)
    }
}
