/*
 * Static helpers for persisting the user's category choices and their save time in default
 * preferences, plus unit conversion, asset reading and connectivity checks. saveChoices writes the
 * Gson JSON of a BrookiesSave and stamps the current time, getChoices and getDate read them back,
 * and removeChoice clears both keys together.
 */
package com.lanlevio.brookies.util

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.lanlevio.brookies.models.BrookiesSave
import com.lanlevio.brookies.models.Category
import com.lanlevio.brookies.util.Constant.Companion.PREF_SAVE_CHOICE
import com.lanlevio.brookies.util.Constant.Companion.PREF_SAVE_DATE
import unnamed.PreferencesProvider
import java.io.IOException
import java.util.Calendar
import java.util.Date

class Utils {

    companion object {

        /**
         * Stores epoch milliseconds; only saveChoices calls it, so the date always follows a
         * choice save.
         */
        private fun saveDate(applicationContext: Context, date: Long) {
            PreferencesProvider.defaultPreferences(applicationContext).edit().putLong(PREF_SAVE_DATE, date).apply()
        }

        /**
         * Uses system display metrics, not a Context, and truncates: density 2.75 turns 10 dp into
         * 27 px.
         */
        fun dpToPx(dp: Int) : Int {
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }

        /**
         * An absent or empty saved string gives an empty list instead of a parse attempt.
         */
        fun getChoices(context: Context): List<Category> {
            val raw = PreferencesProvider.defaultPreferences(context).getString(PREF_SAVE_CHOICE, "")
            return if (!raw.isNullOrEmpty()) {
                val save = Gson().fromJson(raw, BrookiesSave::class.java)
                save.categories
            } else {
                listOf()
            }
        }

        fun getDate(applicationContext: Context): Long? {
            val preferences = PreferencesProvider.defaultPreferences(applicationContext)
            // -1 marks "never saved", so getDate returns null rather than a sentinel.
            return if (preferences.getLong(PREF_SAVE_DATE, -1) != -1L) {
                preferences.getLong(PREF_SAVE_DATE, -1)
            } else {
                null
            }
        }

        /**
         * Returns null when fileName is null or the asset cannot be opened or read; the stream is
         * closed by use.
         */
        fun getJsonDataFromAsset(context: Context, fileName: String?): String? {
            var jsonString: String? = null
            if (fileName != null) {
                try {
                    val inputStream = context.assets.open(fileName)

                    val bufferReader = inputStream.bufferedReader()

                    jsonString = bufferReader.use { it.readText() }

                } catch (ioException: IOException) {
                    ioException.printStackTrace()
                }
            }
            return jsonString
        }

        fun hasInternet(context: Context): Boolean {
            val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connMgr.activeNetworkInfo
            return info != null && info.isConnectedOrConnecting
        }

        /**
         * True only when dateSave, in milliseconds, lies more than maxSeconds before now; with
         * maxSeconds 60, a date saved 90 seconds ago gives true and one saved 30 seconds ago gives
         * false.
         */
        fun isValidityViable(dateSave: Long, maxSeconds: Int): Boolean {
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            calendar.add(Calendar.SECOND, -maxSeconds)
            return calendar.timeInMillis > dateSave
        }

        fun pxToDp(px: Int) : Int {
            return (px / Resources.getSystem().displayMetrics.density).toInt()
        }

        /**
         * Both the choice and its date are removed, so getDate returns null afterwards.
         */
        fun removeChoice(applicationContext: Context) {
            val preferences = PreferencesProvider.defaultPreferences(applicationContext)
            preferences.edit().remove(PREF_SAVE_CHOICE).apply()
            preferences.edit().remove(PREF_SAVE_DATE).apply()
        }

        /**
         * Wraps the list in BrookiesSave so getChoices can parse the same shape back.
         */
        fun saveChoices(applicationContext: Context, categories: List<Category>) {
            PreferencesProvider.defaultPreferences(applicationContext).edit()
                .putString(PREF_SAVE_CHOICE, Gson().toJson(BrookiesSave(categories))).apply()
            saveDate(applicationContext, System.currentTimeMillis())
        }
    }
}
