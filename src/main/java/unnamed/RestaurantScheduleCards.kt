/*
 * Builds the schedule UI for a restaurant card. It has a weekly list grouped by weekday, a
 * shadowed card wrapper, and a list of upcoming special openings. The special list expands each
 * special schedule's weekday into concrete dates within the next two weeks and inside the
 * schedule's period. It then groups and sorts those dates and shows one section per date with a
 * French day label. Both lists render through RestaurantCardSection, passing isInEditMode through
 * unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSpecialSchedule
import dev.Flunch1.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/**
 * Shows one section per weekday that has at least one matching schedule. Weekdays are always in
 * Monday-to-Sunday order, whatever the input order.
 */
@Composable
internal fun WeeklySchedule(
    isInEditMode: Boolean, schedule: List<RestaurantSchedule>?
) {
    val days = listOf(
        R.string.screen_restaurant_card_monday,
        R.string.screen_restaurant_card_tuesday,
        R.string.screen_restaurant_card_wednesday,
        R.string.screen_restaurant_card_thursday,
        R.string.screen_restaurant_card_friday,
        R.string.screen_restaurant_card_saturday,
        R.string.screen_restaurant_card_sunday
    )
    // Day label resource -> uppercase day name as stored in openDay
    val daysMap = mapOf(
        R.string.screen_restaurant_card_monday to "MONDAY",
        R.string.screen_restaurant_card_tuesday to "TUESDAY",
        R.string.screen_restaurant_card_wednesday to "WEDNESDAY",
        R.string.screen_restaurant_card_thursday to "THURSDAY",
        R.string.screen_restaurant_card_friday to "FRIDAY",
        R.string.screen_restaurant_card_saturday to "SATURDAY",
        R.string.screen_restaurant_card_sunday to "SUNDAY",
    )
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        days.forEach { dayResId ->
            val dayOfWeek = daysMap[dayResId]
            // Matching is case-insensitive on openDay, so "monday" matches. If schedule is null,
            // daySchedules is null for every day and nothing is shown.
            val daySchedules = schedule?.filter { it.openDay?.uppercase() == dayOfWeek }
            if (!daySchedules.isNullOrEmpty()) {
                // stringResource is only called for days that have entries, because it sits inside
                // the non-empty check.
                val dayTitle = stringResource(id = dayResId)
                RestaurantCardSection(
                    Modifier.fillMaxWidth().padding(horizontal = 8.dp).heightIn(min = 32.dp),
                    SectionTitleStyle.copy(color = Color.Black),
                    dayTitle,
                    daySchedules,
                    isInEditMode
                )
            }
        }
    }
}

@Composable
fun ScheduleCard(modifier: Modifier, titleRes: Int, data: ScheduleCardData) {
    val shape = RoundedCornerShape(8.dp)
    Card(
        modifier = modifier
            .fillMaxWidth()
            .offsetShadow(0.dp, shape, Color.Black.copy(alpha = 0.16f), 12.dp, 0.dp, 0.dp),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = CardBackgroundColor)
    ) {
        ScheduleCardContent(titleRes, data)
    }
}

/**
 * Lists special openings that fall between today and 14 days ahead, ordered by date. Schedules
 * landing on the same date share one section.
 */
@Composable
internal fun SpecialSchedules(
    isInEditMode: Boolean, schedules: List<RestaurantSpecialSchedule>?
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        val dateFormatterShort = DateTimeFormatter.ofPattern("dd/MM/yy")
        val frenchLocale = Locale.FRENCH
        // One "today" is read per composition, so every date below is measured from the same day.
        val today = LocalDate.now()

        val entries = mutableListOf<Pair<LocalDate, RestaurantSchedule>>()

        // If parseDayOfWeek yields null, the schedule contributes nothing.
        schedules?.forEach { specialSchedule ->
            val day = specialSchedule.openDay?.parseDayOfWeek() ?: return@forEach

            // These are the next-or-same occurrence of the weekday plus the two after it. With
            // today a Wednesday and day Monday, they are 5, 12 and 19 days ahead. With day
            // Wednesday, they are 0, 7 and 14 days ahead.
            val weekDates = listOf(
                today.with(TemporalAdjusters.nextOrSame(day)),
                today.with(TemporalAdjusters.nextOrSame(day)).plusWeeks(1),
                today.with(TemporalAdjusters.nextOrSame(day)).plusWeeks(2)
            )

            // Keep the occurrences within the next two weeks that fall inside the schedule's period
            weekDates.filter { date ->
                try {
                    // The first two checks keep offsets 0 to 14 days, so 19 is dropped and 14 is
                    // kept. The period checks make beginAt and enAt inclusive. If either parse
                    // gives null, the comparison throws and the catch drops that date.
                    date.isAfter(today.minusDays(1)) &&
                        date.isBefore(today.plusDays(15)) &&
                        date.isAfter(specialSchedule.beginAt.parseLocalDate()?.minusDays(1)) &&
                        date.isBefore(specialSchedule.enAt.parseLocalDate()?.plusDays(1))
                } catch (e: Exception) {
                    e.toString()
                    false
                }
            }.forEach { date ->
                entries.add(date to specialSchedule.asRestaurantSchedule())
            }
        }

        // Several special schedules that land on the same date end up in one list, in the order
        // they were added.
        val schedulesByDate = entries.groupBy { it.first }

        // The keys are LocalDate, so the sections come out in chronological order.
        val sortedSchedules = schedulesByDate.toSortedMap()

        sortedSchedules.forEach { (date, list) ->
            val items = list.map { it.second }

            // The French name starts in lowercase, so "lundi" becomes "Lundi".
            val dayOfWeek = date.dayOfWeek
                .getDisplayName(TextStyle.FULL, frenchLocale)
                .replaceFirstChar { it.uppercase() }

            // The label keeps its leading space and uses the dd/MM/yy date format.
            val label = " $dayOfWeek ${date.format(dateFormatterShort)}"

            RestaurantCardSection(
                Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                SectionTitleStyle.copy(color = HighlightTextColor),
                label,
                items,
                isInEditMode,
                CardBackgroundColor
            )
        }
    }
}
