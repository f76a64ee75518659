package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Response

@JvmInline
value class CallFactoryNetworkClient(
    val callFactory: OkHttpClient,
) : NetworkClient {

    override suspend fun execute(
        request: HttpRequest,
        handler: suspend (HttpResponse) -> Unit,
    ) {
        val call = callFactory.newCall(request.toOkHttpRequest())
        // Enqueue the call and suspend until its callback resumes us; cancelling the coroutine cancels the call.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val callback = ContinuationCallback(call, continuation)
            call.enqueue(callback)
            // Registered after enqueue so cancelling the coroutine reaches the callback for this
            // call.
            continuation.invokeOnCancellation(callback)
        }
        // use closes the response after the handler returns or throws.
        response.use { handler(it.toHttpResponse()) }
    }
}
