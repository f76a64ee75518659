package unnamed

import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSpecialSchedule

// A special day read as a schedule of that day; a closed one has no opening time.
fun RestaurantSpecialSchedule.toRestaurantSchedule(): RestaurantSchedule = RestaurantSchedule(
    id = id,
    restaurantId = restaurantId,
    openDay = openDay,
    closeDay = closeDay,
    openTime = if (closed == true) null else openTime,
    closeTime = if (closed == true) null else closeTime
)
