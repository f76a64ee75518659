/*
 * Wraps a restaurant with its weekly and special schedules to build display strings, pick the
 * schedule that applies now and tell whether the restaurant is open. formattedName strips a prefix
 * from the name, address joins the postal parts, and the name-plus-address methods join these with
 * separators only between non-empty parts. getCurrentSchedule narrows the special schedules to
 * those covering today and to today's weekday, picks one with findClosestRestaurantSchedule, and
 * falls back to the regular schedules when none is found. getCurrentStatusHour then turns a
 * schedule's times into a RestaurantStatus. Every time-based result reads the system clock at call
 * time, so repeated calls can differ.
 */
package com.lanlevio.myflunch.model.restaurant.query

import com.lanlevio.myflunch.model.restaurant.entities.Restaurant
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSpecialSchedule
import java.time.Duration
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import unnamed.RestaurantStatus
import unnamed.minutesFromNow
import unnamed.parseDate
import unnamed.parseDayOfWeek
import unnamed.parseLocalDate
import unnamed.toRestaurantSchedule

/**
 * Either schedule list may be null; the schedule methods treat null as no data rather than
 * failing.
 */
data class RestaurantInfos(
    val restaurant: Restaurant,
    val schedules: List<RestaurantSchedule>? = null,
    val specialSchedules: List<RestaurantSpecialSchedule>? = null
) {

    fun nameWithFullAddress(): String {
        var address = address()

        return StringBuilder().apply {
            append(formattedName())
            // The separator is added only when both the name and the address are non-empty, so a
            // missing name yields the bare address.
            if (isNotEmpty() && address.isNotEmpty()) {
                append(", ")
            }
            append(address)
        }.toString()
    }

    fun formattedName(): String = when {
        // The match is case-sensitive, and the removal includes the trailing space, so the phrase
        // without a following space stays unchanged; other names lose every occurrence of the
        // shorter prefix.
        restaurant.name?.contains("EATERY CATERING", ignoreCase = false) == true -> {
            restaurant.name!!.replace("EATERY CATERING ", "")
        }

        restaurant.name == null -> ""
        else -> restaurant.name!!.replace("EATERY ", "")
    }

    /**
     * Each separator is written only if something precedes it and the next part is non-null; an
     * empty but non-null part still gets its separator. Example: first line "1 rue A", no second
     * line, postal code "75001", city "Paris" gives "1 rue A - 75001 Paris".
     */
    fun address(): String = StringBuilder().apply {
        append(restaurant.addressFirstLine ?: "")
        if (isNotEmpty() && restaurant.addressSecondLine != null) {
            append(", ")
        }
        append(restaurant.addressSecondLine ?: "")
        if (isNotEmpty() && restaurant.postalCode != null) {
            append(" - ")
        }
        append(restaurant.postalCode ?: "")
        if (isNotEmpty() && restaurant.city != null) {
            append(" ")
        }
        append(restaurant.city ?: "")

    }.toString()

    /**
     * Same joining rule as address, but it stops after the second address line; a name with no
     * address lines comes back alone.
     */
    fun nameWithAddress(): String = StringBuilder().apply {

        append(formattedName())
        if (isNotEmpty() && restaurant.addressFirstLine != null) {
            append(", ")
        }
        append(restaurant.addressFirstLine ?: "")
        if (isNotEmpty() && restaurant.addressSecondLine != null) {
            append(", ")
        }
        append(restaurant.addressSecondLine ?: "")
    }.toString()

    /**
     * Only the first two entries are compared, so any later entries are never chosen. Null times
     * count as 0, which fails the 1 <= checks below.
     */
    private fun findClosestRestaurantSchedule(restaurantSchedules: List<RestaurantSchedule>?): RestaurantSchedule? {
        return when {
            restaurantSchedules.isNullOrEmpty() -> null
            restaurantSchedules.size == 1 -> restaurantSchedules[0]
            else -> {
                val firstScheduleStartAt = restaurantSchedules[0].openTime?.minutesFromNow() ?: 0L
                val firstScheduleEndAt = restaurantSchedules[0].closeTime?.minutesFromNow() ?: 0L
                val lastScheduleStartAt = restaurantSchedules[1].openTime?.minutesFromNow() ?: 0L
                val lastScheduleEndAt = restaurantSchedules[1].closeTime?.minutesFromNow() ?: 0L

                when {
                    // Example: with minutesFromNow values of 30 for the first start and 300 for
                    // the second, the first wins; if the first start value is 0 or less, the end
                    // values decide, and the second entry is the default.
                    1 <= firstScheduleStartAt && firstScheduleStartAt < lastScheduleStartAt -> restaurantSchedules[0]
                    1 <= firstScheduleEndAt && firstScheduleEndAt < lastScheduleEndAt -> restaurantSchedules[0]
                    else -> restaurantSchedules[1]
                }
            }
        }
    }

    // Keeps the special schedules active today, or starting or ending within the next 15 days.
    fun findCurrentSpecialSchedule(filterForToday: Boolean): List<RestaurantSpecialSchedule>? {
        val today = Date().time

        return when {
            specialSchedules == null -> null

            else -> specialSchedules.filter {
                // An unparseable date counts as epoch 0, giving a large negative offset: a bad
                // begin date passes the today test, while a bad end date fails it.
                val startsAt = (it.beginAt.parseDate()?.time ?: 0L) - today
                val endsAt = (it.enAt.parseDate()?.time ?: 0L) - today

                if (filterForToday) {
                    when {
                        // toDays truncates toward zero, so a schedule starting 20 hours from now
                        // gives 0 days and is kept, as is one that ended 20 hours ago.
                        TimeUnit.MILLISECONDS.toDays(startsAt) > 0 -> false
                        TimeUnit.MILLISECONDS.toDays(endsAt) < 0 -> false
                        else -> true
                    }
                } else {
                    when {
                        // Either boundary falling 0 to 15 whole days ahead is enough; a schedule
                        // that began earlier and ends more than 15 days out is dropped.
                        TimeUnit.MILLISECONDS.toDays(startsAt) in 0..15 -> true
                        TimeUnit.MILLISECONDS.toDays(endsAt) in 0..15 -> true
                        else -> false
                    }
                }
            }
        }
    }

    /**
     * Unlike the overload above, this works on calendar dates and the schedule's weekday rather
     * than on millisecond offsets.
     */
    fun findCurrentSpecialSchedule(): List<RestaurantSpecialSchedule>? {

        fun LocalDate.isOpened(restaurant: RestaurantSpecialSchedule): Boolean {
            val dayOfTheWeek = restaurant.openDay?.parseDayOfWeek()

            if (dayOfTheWeek != null) {
                // nextOrSame gives today when the weekday matches, otherwise the next date with
                // that weekday. Example: on a Wednesday with openDay parsed as Friday, this is two
                // days later; it must fall between today and today plus 14 days, and between
                // beginAt and enAt, all inclusive.
                val dayRestaurantWillOpen = with(TemporalAdjusters.nextOrSame(dayOfTheWeek))
                val beginDay = restaurant.beginAt.parseLocalDate()
                val endDay = restaurant.enAt.parseLocalDate()

                if (beginDay != null && endDay != null) {
                    return dayRestaurantWillOpen.isAfter(this.minusDays(1)) && dayRestaurantWillOpen.isBefore(this.plusDays(15)) &&
                    dayRestaurantWillOpen.isAfter(beginDay.minusDays(1)) && dayRestaurantWillOpen.isBefore(endDay.plusDays(1))
                }
            }

            return false
        }

        val today = LocalDate.now()
        return when {
            specialSchedules == null -> null
            else -> specialSchedules.filter {
                try {
                    today.isOpened(it)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
            }
        }
    }

    fun getCurrentSchedule(): RestaurantSchedule? {
        // This is non-null whenever specialSchedules is non-null, even when empty, so the weekday
        // lookup and its fallback run in that case.
        val today = findCurrentSpecialSchedule(true)
        if (today != null) {
            val todaySchedule = findClosestRestaurantSchedule(today.filter {
                // The weekday test compares the upper-cased openDay with the enum name, e.g.
                // "monday" against MONDAY.
                it.openDay?.let { value -> LocalDate.now().dayOfWeek.toString() == value.uppercase(Locale.ROOT) } == true
            }.map { it.toRestaurantSchedule() })
            // An empty match list makes findClosestRestaurantSchedule return null, which falls
            // through to the regular weekly schedules.
            return todaySchedule ?: return findClosestRestaurantSchedule(schedules)
        }

        return findClosestRestaurantSchedule(schedules)
    }

    /**
     * Hours are read as "HhMM": "12h30" sets 12:30 on now's date and keeps now's seconds, so the
     * minute differences below are exact. A non-numeric part throws, and the catch returns CLOSED.
     */
    private fun restaurantScheduleStatus(
        openHour: String?,
        closeHour: String?,
        now: Calendar = Calendar.getInstance()
    ): RestaurantStatus {
        return when {
            openHour == null || closeHour == null -> RestaurantStatus.CLOSED
            else -> try {
                val start = Calendar.getInstance().apply {
                    time = now.time
                    set(Calendar.HOUR_OF_DAY, openHour.substringBefore("h").toInt())
                    set(
                        Calendar.MINUTE,
                        openHour.substringAfter("h", openHour).toInt()
                    )
                }

                val end = Calendar.getInstance().apply {
                    time = now.time
                    set(Calendar.HOUR_OF_DAY, closeHour.substringBefore("h").toInt())
                    set(
                        Calendar.MINUTE,
                        closeHour.substringAfter("h", closeHour).toInt()
                    )
                }

                val remainingTimeWithOpenTime = Duration.between(now.toInstant(), start.toInstant()).toMinutes()
                val remainingTimeWithClosingTime = Duration.between(now.toInstant(), end.toInstant()).toMinutes()

                when {
                    // getCurrentStatusHour passes closeTime as openHour and openTime as closeHour,
                    // so here start holds the closing time and end the opening time. Example: open
                    // 11h30, close 14h30: at 12:00 closing is 150 minutes away, giving OPENED; at
                    // 13:45 it is 45, giving ALMOST_CLOSED; at 11:00 opening is 30 minutes away,
                    // giving ALMOST_OPEN.
                    now.after(end) && now.before(start) && remainingTimeWithOpenTime > 60 -> RestaurantStatus.OPENED
                    now.after(end) && now.before(start) && remainingTimeWithOpenTime in 1..60 -> RestaurantStatus.ALMOST_CLOSED
                    now.before(end) && remainingTimeWithClosingTime in 0..60 -> RestaurantStatus.ALMOST_OPEN
                    else -> RestaurantStatus.CLOSED
                }
            } catch (e: Exception) {
                e.message
                RestaurantStatus.CLOSED
            }
        }
    }

    /**
     * A null schedule gives null rather than a status.
     */
    fun getCurrentStatusHour(currentRestaurantSchedule: RestaurantSchedule?): RestaurantStatus? {
        return currentRestaurantSchedule?.run {
            restaurantScheduleStatus(closeTime, openTime)
        }
    }

    fun latitude(): Double? = restaurant.latitude
    fun longitude(): Double? = restaurant.longitude
    fun name(): String? = restaurant.name
    fun id(): String? = restaurant.id
    fun status(): Int? = restaurant.status
    fun phone(): String? = restaurant.phone
    fun isTemporaryClosed(): Boolean = restaurant.status == 2
    fun postalCode(): String? = restaurant.postalCode
    fun reference(): String? = restaurant.reference
    fun menuLink() = "https://www.eatery.example/la-carte/dejeuner-diner/?r=${restaurant.reference}"
}
