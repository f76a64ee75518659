/*
 * Maps each range in turn. A TextSpanStyle range whose bounds match previous is reset to the
 * default style when the flag is set.
 */
package unnamed

import kotlin.jvm.internal.Ref

class PairUpdateFunction(
    val changedFlag: Ref.BooleanRef,
    val previous: StyledText.Range<*>,
    val defaultValue: TextSpanStyle?,
) : Function1<StyledText.Range<*>, StyledText.Range<*>> {
    override fun invoke(current: StyledText.Range<*>): StyledText.Range<*> {
        val result =
            if (changedFlag.element && current.item is TextSpanStyle &&
                current.start == previous.start &&
                current.end == previous.end
            ) {
                StyledText.Range(current.start, current.end, defaultValue ?: TextSpanStyle())
            } else {
                current
            }
        // The flag for the next call records whether this range equals previous.
        changedFlag.element = previous == current
        return result
    }
}
