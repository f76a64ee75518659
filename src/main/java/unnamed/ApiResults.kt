package unnamed

import okhttp3.ResponseBody

// The app's name for retrofit's Response, and the field names the code reads on it.
typealias ApiResult<T> = retrofit2.Response<T>

/** The raw OkHttp response (retrofit's raw()). */
val <T> ApiResult<T>.response: okhttp3.Response get() = raw()

/** The parsed body (retrofit's body()); null on an error or an empty body. */
val <T> ApiResult<T>.data: T? get() = body()

/** The unparsed error body (retrofit's errorBody()). */
val <T> ApiResult<T>.errorBody: ResponseBody? get() = errorBody()
