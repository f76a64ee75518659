/*
 * Turns an error response body into a message by parsing it as ErrorBody with Gson.
 */
package com.lanlevio.brookies.service

import com.google.gson.Gson
import okhttp3.ResponseBody

internal class RetrofitError {

    companion object {
        fun getError(body: ResponseBody?): String {
            val gson = Gson()
            val customResponse = gson.fromJson(body?.string(), ErrorBody::class.java)

            // Falls back to "Error" when the body is null or has no error field.
            return customResponse?.error ?: "Error"
        }
    }
}
