/*
 * Loads restaurant data from the API, stores it through the data source as restaurant, schedule
 * and special-schedule rows, and reads it back as RestaurantInfos. Selecting a restaurant may
 * fetch it from the API, saves it, rereads it from the data source, publishes it in
 * selectedRestaurantState and records analytics properties. fetchNearbyRestaurants reloads the
 * full list from the API when the stored list is stale, then sorts it by distance. The preference
 * key PREFS_LAST_RESTAURANTS_SYNCHRO links these runs by holding the last full sync time.
 */
package unnamed

import androidx.core.content.edit
import com.lanlevio.myflunch.model.restaurant.RestaurantCommodities
import com.lanlevio.myflunch.model.restaurant.entities.Restaurant
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSpecialSchedule
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import com.lanlevio.myflunch.model.sliderrestaurant.SliderRestaurant
import kotlinx.coroutines.flow.MutableStateFlow

class RestaurantRepository(
    private val services: ApiServiceProvider,
    val remoteSource: RestaurantDataSource,
    private val sessionStore: AnalyticsTracker,
    private val preferences: EncryptedSharedPreferences,
) {
    /**
     * Starts as null and is set only by selectRestaurant; while it is non-null, selectRestaurant
     * skips the API fetch and reads straight from the data source.
     */
    val selectedRestaurantState: MutableStateFlow<RestaurantInfos?> = MutableStateFlow(null)

    /**
     * A null id gives null, and so does a restaurant the data source cannot find; schedules are
     * looked up by the stored restaurant's id, not by the argument.
     */
    suspend fun loadRestaurantInfos(restaurantId: String?): RestaurantInfos? {
        restaurantId ?: return null

        return remoteSource.fetchRestaurant(restaurantId)?.let { restaurant ->
            val schedules = remoteSource.fetchRestaurantSchedules(restaurant.id)
            val specialSchedules = remoteSource.fetchRestaurantSpecialSchedules(restaurant.id)
            RestaurantInfos(
                restaurant = restaurant,
                schedules = schedules,
                specialSchedules = specialSchedules,
            )
        }
    }

    suspend fun selectRestaurant(restaurantId: String?) {
        restaurantId ?: return

        val existingSelectedRestaurant = selectedRestaurantState.value
        // The API is queried only for a non-empty id when nothing is selected yet; once a
        // restaurant is selected, later selections depend on rows saved earlier, for example by
        // fetchNearbyRestaurants.
        if (restaurantId.isNotEmpty() && existingSelectedRestaurant == null) {
            val restaurantDetails = ApiErrorMapper.throwApiError(
                services.getRestaurantsService().getRestaurant(restaurantId)
            )
            val schedules = ApiErrorMapper.throwApiError(
                services.getRestaurantsService().getRestaurantSchedules(restaurantId)
            )
            // Merges the fetched hours into the details; null details end the call with the state
            // and analytics unchanged, while null schedules leave both hour fields null.
            val restaurant = restaurantDetails?.copy(
                regularHours = schedules?.regularHours(),
                specialHours = schedules?.specialHours(),
            ) ?: return

            // saveRestaurantSchedules clears stored restaurants before saving, so afterwards the
            // data source holds only this one restaurant; fetchNearbyRestaurants treats a
            // one-entry list as stale for this reason.
            saveRestaurantSchedules(listOf(restaurant))
        }

        // If the restaurant is not stored, the call returns without touching the state or the
        // analytics properties.
        val activeRestaurant = remoteSource.fetchRestaurant(restaurantId) ?: return

        selectedRestaurantState.value = RestaurantInfos(
            restaurant = activeRestaurant,
            schedules = remoteSource.fetchRestaurantSchedules(activeRestaurant.id),
            specialSchedules = remoteSource.fetchRestaurantSpecialSchedules(activeRestaurant.id),
        )

        // The last and current properties get the same values, and a null name or postal code is
        // stored as an empty string.
        sessionStore.userProperties["lastRestaurant"] = activeRestaurant.name.orEmpty()
        sessionStore.userProperties["lastRestaurantZip"] = activeRestaurant.postalCode.orEmpty()
        sessionStore.userProperties["currentRestaurant"] = activeRestaurant.name.orEmpty()
        sessionStore.userProperties["currentRestaurantZip"] = activeRestaurant.postalCode.orEmpty()
    }

    /**
     * Maps each API restaurant to one Restaurant row and flattens its hours into schedule rows. It
     * then replaces every stored restaurant with the given list.
     */
    suspend fun saveRestaurantSchedules(restaurants: List<com.lanlevio.myflunch.model.restaurant.Restaurant>) {
        try {
            val restaurantModels = buildList {
                restaurants.forEach { restaurant ->
                    add(
                        Restaurant(
                            id = restaurant.id,
                            reference = restaurant.reference,
                            name = restaurant.name,
                            status = restaurant.statusOpen(),
                            addressFirstLine = restaurant.location?.address?.complement1,
                            addressSecondLine = restaurant.location?.address?.complement2,
                            addressThirdLine = restaurant.location?.address?.complement3,
                            department = restaurant.location?.address?.department,
                            region = restaurant.location?.address?.region,
                            city = restaurant.location?.address?.locality,
                            postalCode = restaurant.location?.address?.postalCode,
                            latitude = restaurant.location?.geolocalisation?.latitude,
                            longitude = restaurant.location?.geolocalisation?.longitude,
                            phone = restaurant.contactWays?.phoneNumbers?.firstOrNull()
                                ?.formatted?.firstOrNull()?.value,
                        )
                    )
                }
            }

            val scheduleModels = buildList {
                restaurants.forEach { restaurant ->
                    restaurant.regularHours().forEach { schedule ->
                        add(
                            RestaurantSchedule(
                                id = 0,
                                restaurantId = restaurant.id,
                                openDay = schedule.openDay,
                                closeDay = schedule.closeDay,
                                openTime = schedule.openTime,
                                closeTime = schedule.closeTime,
                            )
                        )
                    }
                }
            }

            val specialScheduleModels = buildList {
                restaurants.forEach { restaurant ->
                    restaurant.specialHours().forEach { hours ->
                        hours.period?.forEach { period ->
                            add(
                                RestaurantSpecialSchedule(
                                    id = 0,
                                    restaurantId = restaurant.id,
                                    beginAt = hours.beginAt,
                                    enAt = hours.endAt,
                                    openDay = period.openDay,
                                    closeDay = period.closeDay,
                                    openTime = period.openTime,
                                    closeTime = period.closeTime,
                                    closed = period.closed,
                                )
                            )
                        }
                    }
                }
            }

            // An empty input returns before clearRestaurants, so the stored data is kept rather
            // than wiped.
            if (restaurantModels.isEmpty()) {
                return
            }

            // Clearing comes first so restaurants missing from the new list disappear; restaurants
            // are saved before the schedules that reference them by id.
            remoteSource.clearRestaurants()
            remoteSource.saveRestaurants(restaurantModels)
            remoteSource.saveSchedules(scheduleModels)
            remoteSource.saveSpecialSchedules(specialScheduleModels)
        } catch (throwable: Exception) {
            throw throwable
        }
    }

    /**
     * A null id returns null without an API call; otherwise the result of throwApiError on the
     * commodities response is returned.
     */
    suspend fun loadRestaurantCommodities(restaurantId: String?): RestaurantCommodities? {
        restaurantId ?: return null

        return ApiErrorMapper.throwApiError(
            services.getRestaurantsService().getRestaurantCommodities(restaurantId)
        )
    }

    suspend fun loadRestaurantSlider(restaurantId: String?): SliderRestaurant? {
        restaurantId ?: return null

        // Builds the slider as a collection: local-app visuals first, then commercial app visuals;
        // items of any other type are dropped, and a null API result gives an empty slider.
        return SliderRestaurant().apply {
            val apiSliders = ApiErrorMapper.throwApiError(
                services.getRestaurantsService().getRestaurantSlider(restaurantId)
            )

            val localVisuals = apiSliders
                ?.filter { it.type == "visual_app_local" }
            val localVisualsResult = localVisuals
            if (!localVisualsResult.isNullOrEmpty()) {
                this.addAll(localVisualsResult)
            }

            val appVisuals = apiSliders
                ?.filter { it.type == "commercialvisual_app" }
            val appVisualsResult = appVisuals
            if (!appVisualsResult.isNullOrEmpty()) {
                this.addAll(appVisualsResult)
            }
        }
    }

    suspend fun fetchNearbyRestaurants(
        latitude: Double?,
        longitude: Double?,
        allowLocalCache: Boolean,
    ): List<RestaurantInfos> {
        // Wrapped in a lambda so the same load can run again after a sync has refreshed the stored
        // rows.
        val restaurantsFlow: suspend () -> List<RestaurantInfos> = {
            RestaurantInfosLoader(allowLocalCache, this).load()
        }
        var restaurants = restaurantsFlow()

        // The stored list is considered fresh for 24 hours
        val hasFreshCache = restaurants.isNotEmpty() &&
            restaurants.size != 1 &&
            System.currentTimeMillis() -
            preferences.getLong("PREFS_LAST_RESTAURANTS_SYNCHRO", 0L) <= 86400000L

        if (!hasFreshCache) {
            // The filters are sent as JSON array strings: country fr, type restaurant, a single
            // brand, and only the location, hours and contact fields.
            ApiErrorMapper.throwApiError(
                services.getRestaurantsService().getAllRestaurants(
                    countries = "[\"fr\"]",
                    types = "[\"restaurant\"]",
                    brands = "[\"flunch\"]",
                    fields = "[\"location\", \"regular_hours\", \"special_hours\",\"contact_ways\"]",
                )
            )?.data?.let { response ->
                val restaurantsToSave = response.filterNot { restaurant ->
                    restaurant.types?.contains("ATELIER") == true
                }

                // Saving, reloading and stamping the sync time happen only when the response has
                // data; otherwise the stale list is returned and the next call tries again.
                saveRestaurantSchedules(restaurantsToSave)
                restaurants = restaurantsFlow()

                preferences.edit {
                    putLong("PREFS_LAST_RESTAURANTS_SYNCHRO", System.currentTimeMillis())
                }
            }
        }

        if (restaurants.isEmpty()) {
            return emptyList()
        }

        // Sorting needs both coordinates; if either is null, the list keeps the order the loader
        // returned.
        return when {
            latitude != null && longitude != null -> restaurants.sortedWith(
                DistanceComparator<RestaurantInfos>(
                    latitude,
                    longitude,
                )
            )
            else -> restaurants
        }
    }
}
