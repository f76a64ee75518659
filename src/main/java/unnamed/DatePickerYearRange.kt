/*
 * Limits a Material3 date picker to days on or before one instant.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.util.Calendar

/**
 * The birthday picker's selectable dates: any day up to [latest] (13 years ago).
 */
@OptIn(ExperimentalMaterial3Api::class)
class DatePickerYearRange(private val latest: Calendar) : SelectableDates {
    /**
     * The comparison uses epoch milliseconds and is inclusive. A day whose UTC start is at or
     * before latest's instant is selectable, and there is no lower bound.
     */
    override fun isSelectableDate(utcTimeMillis: Long): Boolean = utcTimeMillis <= latest.timeInMillis
}
