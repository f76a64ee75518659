/*
 * Loads one slider for a destination from the bizz service.
 */
package unnamed

import com.lanlevio.myflunch.model.sliderbizz.SliderBizz

/**
 * The partner API's sliders (`GET sliders/destination`), which the home tab shows: the
 * `home_highlight` and `home_news` destinations.
 */
class RestaurantMapper(private val apiServiceProvider: ApiServiceProvider) {
    /**
     * Throws the API error of a failed call, and an ApiException when the answer has no body.
     */
    suspend fun fetchSlider(destination: String): SliderBizz {
        // The platform argument is always "android"; the destination is passed on unchanged.
        val response = apiServiceProvider.bizzService.loadSlider("android", destination)
        // A non-null body from throwApiError is returned as it is.
        return response.throwApiError() ?: throw ApiException(response.code(), "EMPTY_SLIDER")
    }
}
