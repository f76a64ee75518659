/*
 * Builds RestaurantInfos from the remote source. Without cache, each fetched restaurant is wrapped
 * alone. With cache, each cached restaurant is paired with its food lists and its schedule.
 */
package unnamed

import com.lanlevio.myflunch.model.restaurant.entities.Restaurant
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos

class RestaurantInfosLoader(private val fromCache: Boolean, private val useCase: RestaurantRepository) {
    suspend fun load(): List<RestaurantInfos> {
        return if (!fromCache) useCase.remoteSource.fetchRestaurants().map { restaurant: Restaurant ->
            RestaurantInfos(restaurant)
        } else {
            val cached = useCase.remoteSource.fetchCachedRestaurantLists()
            // Schedules are fetched once and looked up per restaurant, so a restaurant missing
            // from the map gets a null schedule.
            val allSchedules = useCase.remoteSource.fetchSchedules()
            return cached.map { (restaurant, foodLists) ->
                RestaurantInfos(
                    restaurant,
                    foodLists,
                    allSchedules[restaurant]
                )
            }
        }
    }
}
