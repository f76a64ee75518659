package unnamed

import android.content.Context

object VisualCouponApi {
    /**
     * Builds an image request whose headers change hourly; authToken is assigned after the headers
     * are attached.
     */
    fun buildRequest(context: Context, authToken: String): Wu0 {
        val currentTime = System.currentTimeMillis()
        val requestBuilder = J31.a()

        // Hour-truncated time as hex without leading zeros, sent reversed
        val timestamp = "%016x".format(currentTime - currentTime % 3600000)
            .replaceFirst("^0+(?!$)".toRegex(), "")
        // E.g. 7200001 ms truncates to 7200000, hex 6ddd00, sent as 00ddd6; the lookahead keeps a
        // lone 0 for zero.
        requestBuilder.c("if-none-match", timestamp.reversed())
        // Exact milliseconds, so this header differs on every call.
        requestBuilder.c("x-mesures-perfs-timestamp", currentTime.toString())
        val headers = requestBuilder.b()
        val imageRequestBuilder = Wu0.a(context)
        Zu0.a(imageRequestBuilder, headers)
        imageRequestBuilder.c = authToken
        return imageRequestBuilder.a()
    }

    suspend fun fetchVisualCoupon(
        couponId: String,
        context: Context,
        request: String
    ): Any? {
        val url = "https://api.restaurant.example/fid.public/my_fid/visual_coupon/" + couponId
        val currentTime = System.currentTimeMillis()
        val requestBuilder = J31.a()
        requestBuilder.a("x-agapes-api-key", "YOUR_API_KEY")
        requestBuilder.a("Authorization", request)

        // Hour-truncated time as hex without leading zeros, sent reversed
        val timestamp = "%016x".format(currentTime - currentTime % 3600000)
            .replaceFirst("^0+(?!$)".toRegex(), "")
        // Same value that buildRequest sends.
        requestBuilder.a("if-none-match", timestamp.reversed())
        requestBuilder.a("x-mesures-perfs-timestamp", currentTime.toString())
        val headers = requestBuilder.b()
        val imageRequestBuilder = Wu0.a(context)
        imageRequestBuilder.c = url
        Zu0.a(imageRequestBuilder, headers)
        imageRequestBuilder.n = Wo1(hK1.c)
        imageRequestBuilder.e = url
        imageRequestBuilder.g = url
        return cK1.a(context)
            .a(imageRequestBuilder.a())
    }
}
