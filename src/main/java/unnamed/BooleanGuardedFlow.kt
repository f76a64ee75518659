/*
 * Sends each collection of the upstream flow through a GuardedCollector, which gets the block and
 * a fresh boolean flag for every collect call.
 */
package unnamed

import kotlin.jvm.internal.Ref

internal class BooleanGuardedFlow(
    private val upstream: Flow<Any>,
    private val block: suspend (Any) -> Boolean
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(
            GuardedCollector(
                Ref.BooleanRef(),
                collector,
                block
            )
        )
    }
}
