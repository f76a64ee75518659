package unnamed

import okhttp3.ResponseBody
import retrofit2.Response

// The field names the code reads on retrofit's Response.

/** The raw OkHttp response (retrofit's raw()). */
val <T> Response<T>.response: okhttp3.Response get() = raw()

/** The parsed body (retrofit's body()); null on an error or an empty body. */
val <T> Response<T>.data: T? get() = body()

/** The unparsed error body (retrofit's errorBody()). */
val <T> Response<T>.errorBody: ResponseBody? get() = errorBody()
