/*
 * Draws one cell of the year grid by offsetting the grid index with the range start, then
 * formatting the year once for both the label and the accessibility description. The cell is
 * marked selected when the year matches the displayed year, and marked today when it matches the
 * current year. Its semantics object is remembered per index and picker state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Item dans la liste [ItemSource] des années.
 */
class YearSelectorItem(
    val yearRange: IntRange,
    val pickerState: ItemSource,
    val coroutineScope: LaunchScope,
    val menuCategory: String,
    val menuCategoryDescription: String,
    val displayedYear: Int,
    val currentYear: Int,
    val onYearSelected: (year: Int) -> Unit,
    val style: PaneStyle,
    val shapes: DialogState
) {
    @Composable
    operator fun invoke(itemScope: GridItemScope, index: Int) {
        // Index 0 is the first year of yearRange. With a range starting at 1900, index 125 gives
        // 2025.
        val year = index + yearRange.first
        val formattedYear = formatYear(year)
        YearPickerCard(
            modifier = SemanticsModifiers.semantics(
                androidx.compose.foundation.layout.f.g(
                    Modifier,
                    YearItemTokens.horizontal,
                    YearItemTokens.vertical
                ),
                false,
                remember(index, pickerState, coroutineScope, menuCategory, menuCategoryDescription) {
                    YearSemantics(pickerState, index, coroutineScope, menuCategory, menuCategoryDescription)
                }
            ),
            selected = year == displayedYear,
            today = year == currentYear,
            onClick = {
                onYearSelected(year)
            }, enabled = true,
            contentDescription = localizedString(MaterialStrings.m3c_date_picker_navigate_to_year_description).format(
                formattedYear
            ),
            shapes = shapes
        ) {
            YearLabelContent(formattedYear)
        }
    }
}
