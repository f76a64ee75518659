/*
 * Holds every 2xx status, 200 through 299 inclusive, as a set.
 */
package unnamed

/**
 * Status codes whose response carries the data itself: no error body is read for them.
 */
object ErrorStatusCodes {
    val codes: Set<Int> = (200..299).toSet()
}
