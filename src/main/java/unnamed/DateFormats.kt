/*
 * The getter builds a new SimpleDateFormat on every read, so callers never share one mutable,
 * non-thread-safe instance.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

// The date formats of the API (year-month-day) and of the screens (day/month/year).
object DateFormats {
    val apiDateFormat: SimpleDateFormat get() = SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE)
}
