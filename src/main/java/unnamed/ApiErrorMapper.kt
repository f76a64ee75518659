/*
 * Turns a Retrofit response into its data when the status code is listed in
 * ErrorStatusCodes.codes, and into a thrown exception otherwise. The error body is read once and
 * parsed with Gson into two error shapes, and a parse failure leaves that shape null. A 401 with
 * no parsed body falls back to an error stored in ErrorEventBus.errorResponses. The shapes are
 * then checked in order, ending in a generic ApiException.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lanlevio.myflunch.model.myfapi.ComarchError
import com.lanlevio.myflunch.model.myfapi.ExtendedComarchError
import retrofit2.Response

// The callers' other two forms of the call: ApiErrorMapper.throwApiError(x) and throwApiError(x).
object ApiErrorMapper { fun <T> throwApiError(result: Response<T>): T? = result.throwApiError() }
/**
 * The JvmName keeps this wrapper's JVM signature apart from the extension below; without it, both
 * would compile to the same static method.
 */
@JvmName("throwApiErrorOf") fun <T> throwApiError(result: Response<T>): T? = result.throwApiError()

fun <T> Response<T>.throwApiError(): T? {
    val response = this.response
    val code = response.code

    if (ErrorStatusCodes.codes.contains(code)) {
        return data
    }

    var rawBody: String? = null
    var comarchError: ComarchError? = null
    try {
        rawBody = errorBody?.string()
        comarchError = Gson().fromJson(rawBody, ComarchError::class.java)
    } catch (e: JsonSyntaxException) {
        e.toString()
    }
    try {
        if (comarchError == null && code == 401) {
            // No parsable body on a 401: use the error recorded for this request, if any
            val url = response.request.url.toUrl().toString()
            val sentRequestAtMillis = response.sentRequestAtMillis
            // Matching the sent time as well as the URL tells repeat calls to one URL apart, and
            // removing the entry means each stored error is used once.
            val errorRequest = ErrorEventBus.errorResponses.firstOrNull {
                it.url == url && it.sentRequestAtMillis == sentRequestAtMillis
            }
            if (errorRequest != null) {
                ErrorEventBus.errorResponses.remove(errorRequest)
            }

            comarchError = errorRequest?.comarchError
        }
    } catch (e: JsonSyntaxException) {
        e.toString()
    }
    var extendedComarchError: ExtendedComarchError? = null
    try {
        extendedComarchError = Gson().fromJson(rawBody, ExtendedComarchError::class.java)
    } catch (e: JsonSyntaxException) {
        e.toString()
    }

    comarchError?.let {
        when {
            // Either test is enough: a null error whose message contains the expiry text still
            // throws ApiTokenException, with message "".
            it.error == "invalid_token" || it.message?.contains("Access token expired") == true -> {
                throw ApiTokenException(
                    code = code,
                    message = it.error ?: "",
                )
            }

            it.error != null -> throw ApiException(
                errorCode = code,
                newError = it.error,
                details = null,
            )
        }
    }

    extendedComarchError?.let { extendedError ->
        extendedError.message?.error?.response?.let { response ->
            if (extendedError.error == "INTERNAL_SERVER_ERROR") {
                // The nested status replaces the HTTP code, so a nested 404 on a 500 reply throws
                // 404. With no status, nothing is thrown here and the generic fallback applies.
                response.status?.let { status ->
                    throw ApiException(
                        errorCode = status.toInt(),
                        newError = response.data?.error ?: "",
                        details = null,
                    )
                }
            } else {
                throw ApiException(
                    errorCode = code,
                    newError = extendedError.error ?: "",
                    details = null,
                )
            }
        }
    }
    throw ApiException(code, newError = response.message, details = rawBody)
}
