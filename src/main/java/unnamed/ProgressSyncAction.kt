/*
 * Brings a ProgressOwner in line with a requested visibility and progress range. A visibility
 * change resets progress to zero and animates toward the target, or toward zero when hiding. Next
 * the start value is copied from fromValue. If toValue differs from the stored target, the target
 * is replaced and animated only while the owner is visible.
 */
package unnamed

import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ProgressSyncAction(
    private val owner: ProgressOwner,
    private val targetVisible: Boolean,
    private val fromValue: Ref.FloatRef,
    private val toValue: Ref.FloatRef
) : () -> Unit {
    override fun invoke() {
        val isVisible = owner.isVisible()
        val scope = owner.scope
        val targetAnim = owner.target

        if (isVisible != targetVisible) {
            owner.visible.value = targetVisible
            owner.progress.set(0f)
            val goalValue = if (targetVisible) targetAnim.get() else 0f
            scope.launch {
                AnimateProgress(owner, goalValue)
            }
        }

        owner.startValue.set(fromValue.element)
        val goal = toValue.element
        if (targetAnim.get() != goal) {
            targetAnim.set(goal)
            if (owner.isVisible()) {
                scope.launch {
                    AnimateProgress(owner, goal)
                }
            }
        }
    }
}
