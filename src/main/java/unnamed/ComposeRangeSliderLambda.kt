/*
 * Restart callback that reruns Dimens.RangeSliderContent with every captured slider argument and
 * the composer it is given.
 */
package unnamed

import kotlin.ranges.IntRange

class ComposeRangeSliderLambda(val initialValue: Long?, val step: Long, val steps: Int, val onValueChange: (Long) -> Unit, val onValueChangeFinished: (Long) -> Unit, val colors: RangeColors, val range: IntRange, val interaction: InteractionSpec, val thumb: ResourceConfig, val track: PickerColors, val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(content: Composer, int: Int): Unit {
        // OR-ing 1 into changed sets the lowest bit of the changed mask, which forces the
        // restarted call to recompose.
        Dimens.RangeSliderContent(initialValue, step, steps, onValueChange, onValueChangeFinished, colors, range, interaction, thumb, track, content, AnyRecordWriter.updateChangedFlags(changed or 1))
    }
}
