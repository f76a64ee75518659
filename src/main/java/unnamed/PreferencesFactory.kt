/*
 * A single factory call that opens the app-private preferences file named by FILE_NAME. Within a
 * process, Android returns the same instance for the same name.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The plain preferences file under [EncryptedSharedPreferences], which stores only encrypted values
 * in it.
 */
object PreferencesFactory {
    const val FILE_NAME = "myFlunch_secure_cache"

    @JvmStatic
    fun create(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
}
