/*
 * Each call returns a new GsonConverterFactory backed by a default Gson instance.
 */
package unnamed

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/** The JSON converter of the app's Retrofit services. */
object JsonConverterFactories {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
