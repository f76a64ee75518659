/*
 * Declares the suspend reads and writes over the stored restaurants and their weekly and special
 * schedules. Reads cover every restaurant, one restaurant by reference or by name, and each
 * restaurant's schedules either grouped in maps or looked up by restaurant id. Writes clear the
 * restaurants or save each of the three tables.
 */
package unnamed

import com.lanlevio.myflunch.model.restaurant.entities.Restaurant
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSpecialSchedule

// The restaurants table and its two schedule tables (restaurantsSchedules, restaurantsSpecialSchedules).
interface RestaurantDataSource {
    suspend fun fetchRestaurants(): List<Restaurant>
    suspend fun fetchCachedRestaurantLists(): Map<Restaurant, List<RestaurantSchedule>>
    /**
     * Despite its name, this returns the special schedules per restaurant; the weekly ones come
     * from fetchCachedRestaurantLists.
     */
    suspend fun fetchSchedules(): Map<Restaurant, List<RestaurantSpecialSchedule>>
    suspend fun fetchRestaurant(reference: String): Restaurant?
    suspend fun findRestaurantByName(name: String): Restaurant?
    suspend fun fetchRestaurantSchedules(restaurantId: String): List<RestaurantSchedule>
    suspend fun fetchRestaurantSpecialSchedules(restaurantId: String): List<RestaurantSpecialSchedule>
    suspend fun clearRestaurants()
    suspend fun saveRestaurants(restaurants: List<Restaurant>)
    suspend fun saveSchedules(schedules: List<RestaurantSchedule>)
    suspend fun saveSpecialSchedules(specialSchedules: List<RestaurantSpecialSchedule>)
}
