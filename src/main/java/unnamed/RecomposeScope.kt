/*
 * Links a slot-table anchor to the owner that recomposes it and forwards invalidations to that
 * owner while one is attached. release detaches the owner and drops the observations, the
 * derived-state records and the content. After that, invalidate does nothing and
 * handleInvalidation returns IGNORED. The companion checks derived states against their recorded
 * values, and Adopter reassigns the owner of scopes stored at given anchors.
 */
package unnamed

class RecomposeScope (
    var ownerRef: ComposerOwner?,
) : InvalidatableScope {

    override fun invalidate() {
        ownerRef?.invalidate(this, null)
    }

    /**
     * The scope is valid only while an owner is attached and the anchor reports valid; a null
     * anchor counts as invalid.
     */
    fun isValid(): Boolean = ownerRef != null && anchor?.isValid() == true

    // Flags stored in a bit field
    internal var flags: Int = 0

    /** Anchor of this scope in the slot table. */
    internal var anchor: Anchor? = null

    internal var token: Int = 0

    internal var observations: ObjectScatterSet<Any>? = null

    internal var dependencies: ViewLinkMap<DerivedState<*>, Any?>? = null

    /** Lambda that is invoked to compose this recompose scope  */
    internal var content: ((Composer, Int) -> Unit)? = null

    fun handleInvalidation(invalidationAnchor: Any?): InvalidationResult {
        val ownerRef = ownerRef
        return ownerRef?.invalidate(this, invalidationAnchor)
            ?: InvalidationResult.IGNORED
    }

    fun release() {
        // The owner is notified before the reference is cleared, because afterwards it can no
        // longer be reached.
        ownerRef?.scopeReleased()
        ownerRef = null
        observations = null
        dependencies = null
        content = null
    }

    internal fun setForceReuse(value: Boolean) {
        // Sets or clears only the ForceReuse bit (32) and leaves every other flag intact.
        flags = if (value) flags or ForceReuse else flags and ForceReuse.inv()
    }

    companion object {
        private const val ForceReuse = 0b100000

        // Changed when the current value is no longer equivalent to the recorded one
        fun hasChanged(state: DerivedState<*>, recorded: ViewLinkMap<DerivedState<*>, Any?>): Boolean {
            val policy = state.policy()
            // A state without its own policy is compared using the fallback policy.
            return !(policy ?: MutationPolicies.fallback).equivalent(state.currentRecord().currentValue, recorded.get(state))
        }
    }

    class Adopter {
        companion object {
            // Hands every scope found at the given anchors over to the new owner
            fun adoptScopes(
                slots: SlotTable,
                relativePositions: List<Anchor>,
                owner: ComposerOwner?
            ) {
                if (!relativePositions.isEmpty()) {
                    for (i in relativePositions.indices) {
                        val index = slots.anchorIndex(relativePositions[i])
                        // The scope sits in the first slot of the group at that anchor, and the
                        // next group's start bounds that group. An empty group yields
                        // Composer.Empty, and nothing is changed.
                        val start = slots.slotStart(slots.groupAddress(index), slots.groups)
                        val groups = slots.groups
                        val end = slots.slotEnd(slots.groupAddress(index + 1), groups)
                        val value = if (start >= end) {
                            Composer.Empty
                        } else {
                            val array = slots.slots
                            val address = slots.slotAddress(start)
                            array[address]
                        }
                        val scope = if (value is RecomposeScope) value else null
                        scope?.ownerRef = owner
                    }
                }
            }
        }

    }
}
