/*
 * Four untyped suspending calls, two of which take caller-supplied blocks, plus a non-suspending
 * Flow of Unit signals.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface CoroutineHost {

    suspend fun update(): Any?

    suspend fun runBlock(
        block:
            (Any?, Any?) -> Any?,
    ): Any?

    suspend fun current(): Any?

    suspend fun awaitResult(
        block: (Any?) -> Any?,
    ): Any?

    fun resultFlow(): Flow<Unit>
}
