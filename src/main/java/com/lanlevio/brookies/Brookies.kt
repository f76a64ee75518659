package com.lanlevio.brookies

import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import com.google.gson.Gson
import com.lanlevio.brookies.manager.BrookiesListener
import com.lanlevio.brookies.manager.BrookiesManager
import com.lanlevio.brookies.models.BrookiesData
import com.lanlevio.brookies.models.Category
import com.lanlevio.brookies.ui.MainActivity
import com.lanlevio.brookies.util.Utils

class Brookies(var context: Activity) {

    companion object {
        private var brookiesInstance: Brookies? = null

        /**
         * returns a previously created Brookie instance or create a new one
         */
        fun getInstance(context: Activity): Brookies {
            // Only the first call builds the instance. Later calls replace its Activity with the
            // one they pass.
            if (brookiesInstance == null) {
                brookiesInstance = Brookies(context)
            } else {
                brookiesInstance!!.context = context
            }
            return brookiesInstance!!
        }
    }

    /**
     * used to init json from local asset
     */
    fun initialize(path: String) {
        val json = Utils.getJsonDataFromAsset(context, path)
        // This replaces whatever data the manager already holds, including data loaded from the
        // server.
        BrookiesManager.getInstance().setBrookiesData(Gson().fromJson<BrookiesData>(json, BrookiesData::class.java))
    }

    /**
     * used to get json from remote server - it can also use local asset file if defaultJsonAssetName is provided and loading JSON fails or there is no internet connection
     */
    fun initialize(
            token: String,
            baseUrl: String,
            lang: String? = null,
            defaultJsonAssetName: String? = null) {

        // This is checked before any request starts, so an invalid baseUrl throws and nothing is
        // fetched.
        if (!URLUtil.isValidUrl(baseUrl)) {
            throw IllegalArgumentException("Exception: baseUrl is not a valid URL")
        }

        BrookiesManager.getInstance().getJson(context, token, baseUrl, lang, defaultJsonAssetName)

    }

    private fun launchBrookiesActivity(showDetailOnly: Boolean) {
        context.startActivity(MainActivity.newIntent(context, showDetailOnly))
    }

    /**
     * used to display the brookies management screen
     *
     * @param showDetailOnly = true => display Privacy policy page
     *                         false  => display questions (only if shouldDisplay() == true)
     *
     */
    fun display(showDetailOnly: Boolean = false): Boolean {

        if (!showDetailOnly) { // we must check if a new prompt is needed
            if (shouldDisplay() ) {
                // The stored choice is cleared only on the prompt path, before the screen opens.
                // Opening the detail page leaves it in place.
                Utils.removeChoice(context) //clean previous stored data
                launchBrookiesActivity(showDetailOnly)
                return true
            } else return false
        } else { //always show detail page
            launchBrookiesActivity(showDetailOnly)
            return true
        }
    }

    /**
     * get the list of checkbox choice linked to their corresponding trackers, null if user has not selected anything
     */
    fun getCategories(): List<Category>? {
        return Utils.getChoices(context)
    }

    /**
     * gets the timestamp of the previous saved choice
     */
    fun getDate(): Long? {
        return Utils.getDate(context)
    }

    /**
     * configures size/shape of buttons
     */
    fun setButtonParam(
        buttonHeight: Int? = null,
        buttonCornerRadius: Int? = null,
        buttonCapitalize: Boolean = true
    ) {
        BrookiesManager.getInstance().setButtonParam(buttonHeight, buttonCornerRadius, buttonCapitalize)
    }

    /**
     * change font is optional
     */
    fun setFont(font: Typeface? = null, titleFont: Typeface? = null, buttonFont: Typeface? = null) {
        BrookiesManager.getInstance().setFont(font, titleFont, buttonFont)
    }

    fun setHeaderBanner(headerBanner: Drawable?)  {
        BrookiesManager.getInstance().headerBanner = headerBanner
    }

    /**
     * set for the button listener
     */
    fun setListener(listener: BrookiesListener) {
        BrookiesManager.getInstance().setListener(listener)
    }

    /**
     * true: shows the detail page first if user wants to consult the privacy policy
     */
    fun setPolicyOnDetailsPage(isOnDetails : Boolean) {
        BrookiesManager.getInstance().policyOnDetailsPage = isOnDetails
    }

    /**
     * to show/hide header on top of the screen, show by default
     */
    fun setTopBarHidden (isHide: Boolean){
        BrookiesManager.getInstance().topBarHidden = isHide
    }

    /**
     * returns true if tracking choices needs to be presented based on the date of last_choice & validity period
     */
    fun shouldDisplay(): Boolean {

        if (Utils.getDate(context) != null) { // a previous choice exists
            // This is non-null because the check above found a date. It reads the stored date a
            // second time.
            val lastChoiceDateInMillis = Utils.getDate(context)!!
                    // The default is used when brookiesData or its validity is null. toInt() keeps
                    // only the low 32 bits, so a validity above Int.MAX_VALUE reaches the check
                    // with a different value.
                    val validity = BrookiesManager.getInstance().brookiesData?.validity ?: 15778476L // default validity: half a year

                    return Utils.isValidityViable(lastChoiceDateInMillis, validity.toInt())
        } else return true // no choice has ever been made -> display
    }
}
