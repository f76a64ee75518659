/*
 * Extension functions parse strings into dates, weekdays, minutes until a clock time, and dial
 * prefixes, and the date parsers return null on null or malformed input.
 */
package unnamed

import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun String?.parseDate(): Date? = try {
    this?.let { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it) }
} catch (e: Exception) {
    e.message
    null
}

fun String?.parseLocalDate(): LocalDate? = try {
    this?.let {
        LocalDate.parse(
            it,
            DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())
        )
    }
} catch (e: Exception) {
    e.message
    null
}

/**
 * Reads text like "12h30" as today's clock time and returns whole minutes from now, negative if
 * already past. On a parse failure the fields set so far are kept, so "12h" at 10:15 yields 120.
 */
fun String.minutesFromNow(): Long {
    if (isEmpty()) return 0L
    val now = Calendar.getInstance()
    val target = Calendar.getInstance()
    try {
        val hour = Integer.parseInt(substringBefore("h"))
        target.set(Calendar.HOUR_OF_DAY, hour)
        val minute = Integer.parseInt(substringAfter("h", this))
        target.set(Calendar.MINUTE, minute)
    } catch (e: Exception) {
        e.message
    }
    target.get(Calendar.MINUTE)

    val duration = Duration.between(now.toInstant(), target.toInstant())

    return duration.toMinutes()
}

/**
 * For "+33612" it tries "+336", then "+33", then "+3" against CountryCode prefixes, and otherwise
 * falls back to the prefix for countryCode.
 */
fun String.resolveDialPrefix(countryCode: String): String {
    if (this.startsWith("+")) {
        // Try the longest prefix first
        for (len in minOf(4, length) downTo 2) {
            val prefix = this.substring(0, len)
            if (CountryCode.entries.find { it.prefix == prefix } != null) return prefix
        }
    }
    return PhoneCodes.dialPrefixFor(countryCode)
}

fun String.parseDayOfWeek(): DayOfWeek? = try {
    DayOfWeek.valueOf(uppercase(Locale.ENGLISH))
} catch (e: IllegalArgumentException) {
    null
}
