/*
 * Loops over phase events, advancing the flow through the Main phase and then the Final phase in
 * each round. It stops once the items are all released, any item is consumed or out of bounds, or
 * a type 2 result arrives. It follows one item in current and publishes the matching item in
 * selected each round. flagged is set only by a type 2 result.
 */
package unnamed

import kotlin.jvm.internal.Ref

class PlanSelectionLambda(
    @JvmField val flagged: Ref.BooleanRef,
    @JvmField val current: Ref.ObjectRef<PhaseItem>,
    @JvmField val selected: Ref.ObjectRef<PhaseItem?>
) : suspend (StartupPhaseFlow) -> Unit {

    override suspend operator fun invoke(flow: StartupPhaseFlow) {
        var finished = false
        // The exit checks only set finished, so every round still advances the Final phase and
        // updates selected before the loop ends.
        while (!finished) {
            val mainResult = flow.advance(StartupPhase.Main)

            if (mainResult.items.all { PhaseItems.isReleased(it) }) {
                finished = true
            }

            if (mainResult.items.any { it.isConsumed() || PhaseItems.isOutOfBounds(it, flow.bounds(), flow.padding()) }) {
                finished = true
            }

            // type 2 raises the shared flag and ends the wait
            if (mainResult.type == 2) {
                flagged.element = true
                finished = true
            }

            // The Final phase is advanced in every round, including one that is already marked
            // finished.
            val finalResult = flow.advance(StartupPhase.Final)

            if (finalResult.items.any { it.isConsumed() }) {
                finished = true
            }

            // When the followed item is released, the replacement is taken from the same Main
            // result. For example, with two items pressed and the followed one released, tracking
            // moves to the other one.
            if (PhaseEvents.releases(mainResult, current.element.id)) {
                // hand over to another pressed item, or stop when none is left
                val pressed = mainResult.items.firstOrNull { it.pressed }
                if (pressed == null) {
                    finished = true
                } else {
                    current.element = pressed
                    selected.element = pressed
                }
            } else {
                // This is null when the followed id is missing from this round's items.
                selected.element = mainResult.items.firstOrNull { PhaseItemIds.same(it.id, current.element.id) }
            }
        }
    }
}
