/*
 * Lists the four opening states a restaurant can be in.
 */
package unnamed

// Where a restaurant stands against its current schedule.
enum class RestaurantStatus {
    OPENED,
    ALMOST_CLOSED,
    ALMOST_OPEN,
    CLOSED
}
