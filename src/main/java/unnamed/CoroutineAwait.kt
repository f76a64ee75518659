/*
 * Turns callback-based ApiCall requests into suspending calls. await and awaitNullable each
 * enqueue the call, cancel it if the coroutine is cancelled, and resume with the body or an
 * exception. dispatchThrow hands an exception to a dispatcher, and the caller gets it only when
 * the dispatched runnable resumes it.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Response

suspend fun <T : Any> await(apiCall: ApiCall<T>): T =
    suspendCancellableCoroutine {
        // This is registered before the call is enqueued, so cancelling the coroutine while the
        // request is pending also cancels the request.
        it.invokeOnCancellation { apiCall.cancel() }
        apiCall.enqueue(object : ApiCallback<T> {
            override fun onFailure(call: ApiCall<T>, e: Throwable) = it.resumeWithException(e)
            override fun onResponse(call: ApiCall<T>, result: Response<T>) {
                val resp = result.response
                // A non-success status never reads the body; it fails with HttpException instead.
                if (resp.isSuccessful) {
                    val body = result.body
                    if (body != null)
                        it.resume(body)
                    else {
                        // The request's InvocationTag names the declaring class and method for the
                        // error message, and the !! throws if the request carries no such tag.
                        val key = call.request().tag(InvocationTag::class.java)!!
                        it.resumeWithException(
                            KotlinNullPointerException(
                                "Response from " + key.declaringClass.name + '.'.toString() + key.method.name + " was null but response body type was declared as non-null"
                            )
                        )
                    }
                } else
                    it.resumeWithException(HttpException(result))
            }
        })
    }

@JvmName("awaitNullable")
suspend fun <T> awaitNullable(apiCall: ApiCall<T>): T? =
    suspendCancellableCoroutine {
        it.invokeOnCancellation { apiCall.cancel() }
        apiCall.enqueue(object : ApiCallback<T> {
            override fun onFailure(call: ApiCall<T>, e: Throwable) = it.resumeWithException(e)
            override fun onResponse(call: ApiCall<T>, result: Response<T>) {
                val resp = result.response
                if (resp.isSuccessful)
                    // A successful response with a null body resumes with null rather than
                    // failing, which is how this differs from await.
                    it.resume(result.body)
                else
                    it.resumeWithException(HttpException(result))
            }
        })
    }


// Always suspends; the dispatched runnable resumes the caller with [e].
suspend fun dispatchThrow(e: Throwable): Nothing =
    suspendCoroutineUninterceptedOrReturn {
        DispatcherProvider.dispatcher.dispatch(
            it.context,
            DispatchRunnable(it, e)
        )
        // Returning this marker tells the caller the coroutine is suspended, so the exception
        // arrives later from the dispatched runnable.
        COROUTINE_SUSPENDED
    }
