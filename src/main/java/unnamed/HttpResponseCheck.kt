/*
 * Runs the block only for 2xx or 304 responses, and throws HttpException2 with text such as "HTTP
 * 404" for any other status.
 */
package unnamed

class HttpResponseCheck(private val block: suspend (HttpResponse) -> Any?) {
    suspend operator fun invoke(response: HttpResponse) =
        when (response.statusCode) {
            in 200..299, 304 -> block(response)
            else -> throw HttpException2("HTTP ${response.statusCode}")
        }
}
