package unnamed

import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSpecialSchedule

/**
 * A special schedule's period as a schedule line; a closed period has no opening time, so it
 * reads as closed.
 */
fun RestaurantSpecialSchedule.asRestaurantSchedule(): RestaurantSchedule = RestaurantSchedule(
    id = id,
    restaurantId = restaurantId,
    openDay = openDay,
    closeDay = closeDay,
    openTime = if (closed == true) null else openTime,
    closeTime = if (closed == true) null else closeTime,
)
