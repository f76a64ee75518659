/*
 * Builds Coil image requests whose headers carry an hour-bucketed if-none-match value and a
 * millisecond timestamp. buildRequest only returns a request, while fetchVisualCoupon also adds
 * API key and Authorization headers, points at a coupon-specific URL and executes the request
 * through the context's image loader.
 */
package unnamed

import android.content.Context
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Size
import okhttp3.Headers

object VisualCouponApi {
    fun buildRequest(context: Context, authToken: String): ImageRequest {
        val currentTime = System.currentTimeMillis()
        val requestBuilder = Headers.Builder()

        // Hour-truncated time as hex without leading zeros, sent reversed
        val timestamp = "%016x".format(currentTime - currentTime % 3600000)
            .replaceFirst("^0+(?!$)".toRegex(), "")
        // For example, at 7,250,000 ms the time truncates to 7,200,000, hex 6ddd00, which is sent
        // as 00ddd6; the value stays the same for the whole hour.
        requestBuilder.set("if-none-match", timestamp.reversed())
        requestBuilder.set("x-mesures-perfs-timestamp", currentTime.toString())
        val headers = requestBuilder.build()
        val imageRequestBuilder = ImageRequest.Builder(context)
        imageRequestBuilder.headers(headers)
        imageRequestBuilder.data(authToken)
        return imageRequestBuilder.build()
    }

    suspend fun fetchVisualCoupon(
        couponId: String,
        context: Context,
        request: String
    ): ImageResult {
        val url = "https://api.restaurant.example/fid.public/my_fid/visual_coupon/" + couponId
        val currentTime = System.currentTimeMillis()
        val requestBuilder = Headers.Builder()
        requestBuilder.add("x-agapes-api-key", "YOUR_API_KEY")
        requestBuilder.add("Authorization", request)

        // Hour-truncated time as hex without leading zeros, sent reversed
        val timestamp = "%016x".format(currentTime - currentTime % 3600000)
            .replaceFirst("^0+(?!$)".toRegex(), "")
        requestBuilder.add("if-none-match", timestamp.reversed())
        requestBuilder.add("x-mesures-perfs-timestamp", currentTime.toString())
        val headers = requestBuilder.build()
        val imageRequestBuilder = ImageRequest.Builder(context)
        imageRequestBuilder.data(url)
        imageRequestBuilder.headers(headers)
        // Size.ORIGINAL decodes the image at its full source resolution.
        imageRequestBuilder.size(Size.ORIGINAL)
        // Both caches are keyed by the URL alone, so a repeat fetch of the same coupon can be
        // served from cache whatever the headers.
        imageRequestBuilder.memoryCacheKey(url)
        imageRequestBuilder.diskCacheKey(url)
        // Suspends until the load finishes; a failed load comes back as an ErrorResult rather than
        // being thrown.
        return context.imageLoader
            .execute(imageRequestBuilder.build())
    }
}
