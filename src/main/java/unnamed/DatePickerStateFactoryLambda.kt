/*
 * Builds a fresh ResultHolder from stored date-picker settings on each invocation.
 */
package unnamed

import java.util.Locale
import kotlin.ranges.IntRange

class DatePickerStateFactoryLambda(
    private val initialDateMillis: Long?,
    private val selectedDateMillis: Long?,
    private val yearRange: IntRange,
    private val selectableDates: ResourceConfig,
    private val locale: Locale
) : () -> ResultHolder {
    override fun invoke(): ResultHolder {
        val initialDate = initialDateMillis
        val selectedDate = selectedDateMillis
        val years = yearRange
        val currentLocale = locale
        val dateFilter = selectableDates
        // The arguments are, in order: initial date, selected date, year range, a fixed 0, the
        // date filter and the locale. The nullable millis pass through unchanged.
        return ResultHolder(
            initialDate,
            selectedDate,
            years,
            0,
            dateFilter,
            currentLocale
        )
    }
}
