/*
 * Restart callback that reruns ComposeContent with the captured owner, state, handler and
 * modifier, using a fixed changed-flags value.
 */
package unnamed

class ComposeHostLambda(val owner: HostOwner, val state: HostState, val handler: TagUtils, val modifier: ComposableSlot, changed: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, int: Int): Unit {
        ComposeContent(owner, state, handler, modifier, composer, AnyRecordWriter.updateChangedFlags(3463))
    }
}
