/*
 * Implements (LazyListScope) -> Unit, so an instance can be passed wherever lazy-list content is
 * expected. Invoking it registers a fixed number of items. Each item is built by MonthItem from
 * its index and the stored selection, year, day, colour, shape and config values.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Adds one item per month of [monthRange] to a [LazyListScope].
 */
private class YearMonthItemsBuilder(
    private val monthRange: IntRange,
    private val selectedState: SelectionState,
    private val yearState: PickerListener,
    private val onMonthSelected: (Long) -> Unit,
    private val dayState: CalendarDay,
    private val selectedMillis: Long?,
    private val colors: PickerColors,
    private val shapes: ResourceConfig,
    private val config: PickerConfig
) : (LazyListScope) -> Unit {

    /**
     * For example, monthRange 2020..2022 gives a count of (2022 - 2020 + 1) * 12 = 36, so index
     * runs from 0 to 35. A single year, 2024..2024, gives 12.
     */
    override fun invoke(scope: LazyListScope) =
        scope.items(
            // twelve months for every year of the range
            count = (monthRange.last - monthRange.first + 1) * 12,
        ) { index ->
            MonthItem(
                index,
                selectedState,
                yearState,
                onMonthSelected,
                dayState,
                selectedMillis,
                colors,
                shapes,
                config,
            )
        }

}
