/*
 * Builds the year-selection pane of a date picker as composable content run in a VisibilityScope.
 * The content labels a column for accessibility with the pane title string, sizes a year grid to
 * seven picker rows, and draws a divider below it. The grid receives a YearSelectedHandler as
 * onYearSelected, built from the scope, enabled state, year state, range and selector given to the
 * constructor.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import kotlinx.coroutines.CoroutineScope

internal class DatePickerYearPane(
    private val initialMillis: Long,
    private val enabledState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val yearState: YearRange,
    private val yearRange: IntRange,
    private val yearSelector: PickerListener,
    private val paneStyle: PaneStyle,
    private val pickerModel: PickerModel,
    private val pickerColors: PickerColors
) {

    val content: @Composable VisibilityScope.() -> Unit = {
        val expandedContentDescription =
            getString(R.string.m3c_date_picker_year_picker_pane_title)
        val label = remember(expandedContentDescription) {
            // Remembered on the description, so the semantics lambda keeps the same instance
            // across recompositions while the string is unchanged.
            SetTextLambda(expandedContentDescription)
        }
        Column(Modifier.semantics(mergeDescendants = false, properties = label)) {
            // Height of seven rows less the divider thickness
            val pickerModifier = Modifier
                .requiredHeight(PickerRowHeight * 7 - DividerThickness)
                .padding(horizontal = PickerHorizontalPadding)
            // Remembered on these five inputs, so the handler is rebuilt only when one of them
            // changes.
            val onYearSelected = remember(enabledState, scope, yearState, yearRange, yearSelector) {
                YearSelectedHandler(scope, enabledState, yearState, yearRange, yearSelector)
            }
            YearPickerGrid(
                pickerModifier,
                initialMillis,
                onYearSelected,
                paneStyle,
                pickerModel,
                yearRange,
                pickerColors
            )
            PaneDivider(color = pickerColors.dividerColor)
        }
    }
}
