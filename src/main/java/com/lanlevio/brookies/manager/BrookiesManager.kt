/*
 * Holds one shared configuration object, fetched over HTTP or loaded from local storage, and
 * answers theme, font and image queries from it, falling back to fixed theme constants. getJson
 * builds an HTTP client that adds a bearer token and an origin header, then requests the data for
 * a language on a background coroutine. On success it keeps the data in memory, then clears and
 * rewrites the database copy before notifying the listener. When offline it reads the database
 * copy instead; other failures go through handleFailure to a bundled asset, and onFail runs only
 * if that asset also cannot be applied. The color, font and image getters read brookiesData, so
 * they return defaults until one of these paths has called setBrookiesData.
 */
package com.lanlevio.brookies.manager

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import com.google.gson.Gson
import com.lanlevio.brookies.db.BrookiesDatabase
import com.lanlevio.brookies.models.BrookiesData
import com.lanlevio.brookies.models.StyleHeader
import com.lanlevio.brookies.service.BrookiesService
import com.lanlevio.brookies.service.RetrofitError
import com.lanlevio.brookies.ui.theme.backgroundColorButton
import com.lanlevio.brookies.ui.theme.backgroundColorDefault
import com.lanlevio.brookies.ui.theme.backgroundColorHeaderDefault
import com.lanlevio.brookies.ui.theme.separatorColor
import com.lanlevio.brookies.ui.theme.textColorButton
import com.lanlevio.brookies.ui.theme.textColorDefault
import com.lanlevio.brookies.ui.theme.textColorDetailCategory
import com.lanlevio.brookies.ui.theme.textColorLink
import com.lanlevio.brookies.ui.theme.textColorToolbar
import com.lanlevio.brookies.util.ConnectivityInterceptor
import com.lanlevio.brookies.util.NoInternetException
import com.lanlevio.brookies.util.Utils
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Response
import retrofit2.Retrofit
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * Used through getInstance, so its public vars are state shared by every caller; brookiesData can
 * be written from the coroutine's background thread or from Rx callbacks on the main thread.
 */
class BrookiesManager {
    /**
     * Default language; getJson overwrites it only when it is given a non-null lang.
     */
    var lang: String = "fr"
    var baseUrl = ""
        private set
    /**
     * These button settings keep their defaults until setButtonParam replaces all three at once.
     */
    var buttonHeight: Int? = null
        private set
    var buttonCornerRadius: Int? = null
        private set
    var buttonCapitalize: Boolean = true
        private set
    var policyOnDetailsPage: Boolean = false
    var topBarHidden: Boolean = false
    var headerBanner: Drawable? = null
    /**
     * Raw fonts set by setFont; callers read them through the getters below, which hide them when
     * the loaded data turns fonts off.
     */
    private var titleFontFace: Typeface? = null
    private var buttonFontFace: Typeface? = null
    private var fontFace: Typeface? = null

    val titleFont: Typeface?
        get() {
            // Only an explicit false from useFont() suppresses the font; before any data is loaded
            // the left side is null, null == false is false, so the configured font is returned.
            return if (brookiesData?.useFont() == false) null else titleFontFace
        }
    val buttonFont: Typeface?
        get() {
            return if (brookiesData?.useFont() == false) null else buttonFontFace
        }
    val font: Typeface?
        get() {
            return if (brookiesData?.useFont() == false) null else fontFace
        }

    /**
     * Both come straight from the loaded data and are null until data has been loaded.
     */
    val imageUrl: String?
        get() {
            return brookiesData?.imageUrl()
        }
    val imageAlt: String?
        get() {
            return brookiesData?.imageAlt()
        }

    /**
     * Replaced as a whole by setBrookiesData, so readers see whichever source (network, database
     * or asset) wrote last.
     */
    var brookiesData: BrookiesData? = null
        private set
    var listener: BrookiesListener? = null
        private set

    /**
     * Each color getter follows this pattern: the data's color for the given mode, or the matching
     * theme constant when the chain yields null, as it does before any data is loaded.
     */
    fun getButtonBackgroundColor(
        isDark: Boolean = false
    ): Color {
        return brookiesData?.buttonBackgroundColor(isDark) ?: backgroundColorButton
    }

    fun getButtonTextColor(
        isDark: Boolean = false
    ): Color {
        return brookiesData?.buttonTextColor(isDark) ?: textColorButton
    }

    fun getCategoryDetailTextColor(
        isDark: Boolean = false
    ): Color {
        return brookiesData?.mainTextPreferenceColor(isDark) ?: textColorDetailCategory
    }

    fun getHeaderBackgroundColor(
        isDark: Boolean = false
    ): Color {
        return brookiesData?.headerBackgroundColor(isDark) ?: backgroundColorHeaderDefault
    }
    /**
     * Returns at once; the outcome reaches the listener, so setListener should come first. If lang
     * is null the request asks for "fr", whatever value this.lang held before.
     */
    fun getJson(
        context: Context,
        token: String,
        baseUrl: String,
        lang: String?,
        defaultJsonAssetName: String? = null,
    ) {
        this.baseUrl = baseUrl
        if (lang != null) this.lang = lang

        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

        // Interceptors run in the order added: headers first, then logging, then
        // ConnectivityInterceptor, whose NoInternetException is handled by the offline branch
        // below.
        val httpClient = OkHttpClient.Builder().apply {
            addInterceptor { chain ->
                val newRequest = chain.request()
                    .newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .addHeader("origin", "android")
                    .build()
                chain.proceed(newRequest)
            }
            addInterceptor(logging)
            addInterceptor(ConnectivityInterceptor(context))
        }.build()

        // Retrofit.Builder.baseUrl throws if the URL is invalid or does not end in a slash, and
        // that happens on the caller's thread, before the coroutine starts.
        val retrofit: Retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .baseUrl(this.baseUrl)
            .build()

        // A new scope on each call that nothing here cancels, so the request keeps running even if
        // the caller goes away.
        CoroutineScope(Dispatchers.Default).launch {
            // Collects this request's Rx subscriptions; each branch disposes it once its outcome
            // has been delivered.
            val compositeDisposable = CompositeDisposable()
            try {
                val service: BrookiesService = retrofit.create(BrookiesService::class.java)
                val response: Response<BrookiesData?> = service.getData(lang ?: "fr")
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        // Set before persisting, so the getters see the new values even if the
                        // database write fails; in that case handleFailure then replaces them with
                        // the asset copy if it parses.
                        setBrookiesData(response.body()!!)
                        val db = BrookiesDatabase.getDatabase(context)
                        // insert is chained inside clear's success callback, so the table ends up
                        // holding only this response, and isReady fires on the main thread only
                        // after the insert completes.
                        compositeDisposable.add(
                            db.brookiesDataDao()
                                .clear()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    {
                                        compositeDisposable.add(
                                            db.brookiesDataDao()
                                                .insert(response.body()!!)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe({
                                                    listener?.isReady()
                                                    compositeDisposable.dispose()
                                                }, {
                                                    handleFailure(
                                                        context,
                                                        defaultJsonAssetName
                                                    ) { listener?.onFail(IOException("Failed to save JSON to database")) }
                                                    compositeDisposable.dispose()
                                                })
                                        )
                                    }, {
                                        handleFailure(
                                            context,
                                            defaultJsonAssetName
                                        ) { listener?.onFail(IOException("Failed to save JSON to database")) }
                                        compositeDisposable.dispose()
                                    }
                                )
                        )
                    } else {
                        // A successful status with a null body is handled like an error status:
                        // fall back to the asset, and report the server's error body only if that
                        // fails too.
                        handleFailure(context, defaultJsonAssetName) {
                            RetrofitError.getError(response.errorBody())
                            listener?.onFail(
                                Exception(
                                    RetrofitError.getError(
                                        response.errorBody()
                                    )
                                )
                            )
                        }
                        compositeDisposable.dispose()
                    }
                } else {
                    // Any non-2xx status, for example a rejected token, takes the same fallback.
                    handleFailure(context, defaultJsonAssetName) {
                        RetrofitError.getError(response.errorBody())
                        listener?.onFail(
                            Exception(
                                RetrofitError.getError(
                                    response.errorBody()
                                )
                            )
                        )
                    }
                    compositeDisposable.dispose()
                }
            } catch (e: NoInternetException) {
                // Offline: serve the copy cached in the local database
                e.message
                // Both the error callback and the completion callback below fall back to the
                // bundled asset, and report the original offline exception if that fails.
                val db = BrookiesDatabase.getDatabase(context)
                compositeDisposable.add(
                    db.brookiesDataDao()
                        .getData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ data ->
                            setBrookiesData(data!!)
                            listener?.isReady()
                            compositeDisposable.dispose()
                        }, {
                            handleFailure(context, defaultJsonAssetName) {
                                listener?.onFail(Exception(e))
                                compositeDisposable.dispose()
                            }
                            compositeDisposable.dispose()
                        }, {
                            handleFailure(context, defaultJsonAssetName) {
                                listener?.onFail(Exception(e))
                                compositeDisposable.dispose()
                            }
                            compositeDisposable.dispose()
                        })
                )
            } catch (e: Exception) {
                // Any other exception from creating the service or making the call falls back to
                // the asset; here, and in the two branches above, isReady or onFail run on this
                // background thread, not on the main thread used by the Rx callbacks.
                handleFailure(context, defaultJsonAssetName) {
                    listener?.onFail(Exception(e))
                }
                compositeDisposable.dispose()
            }
        }
    }

    // Loads the bundled default configuration from the assets
    private fun setDataFromFile(
        context: Context,
        jsonAssetName: String?,
        failureCallback: () -> Unit
    ) {
        val jsonFileString =
            Utils.getJsonDataFromAsset(context, jsonAssetName)
        // If the asset text is null, Gson returns null and setBrookiesData's non-null parameter
        // check throws, so that case also ends in failureCallback.
        try {
            val gson = Gson()
            setBrookiesData(gson.fromJson(jsonFileString, BrookiesData::class.java))
            // Runs on whatever thread called handleFailure.
            this.listener?.isReady()
        } catch (ex: Exception) {
            failureCallback()
        }
    }

    /**
     * Public entry to the asset fallback; on success it sets the data and calls isReady, and
     * failureCallback runs only if the asset cannot be parsed or applied.
     */
    fun handleFailure(
        context: Context,
        defaultJsonAssetName: String?,
        failureCallback: () -> Unit,
    ) {
        this.setDataFromFile(
            context,
            defaultJsonAssetName,
            failureCallback
        )
    }

    /**
     * Keeps only the night bits of uiMode; true only for UI_MODE_NIGHT_YES, so an undefined night
     * mode counts as light.
     */
    fun isDarkMode(context: Context): Boolean {
        return (context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Unlike the Color getters this returns an Int and works out dark mode itself from the
     * context's configuration.
     */
    fun getStatusBarColor(context: Context): Int {
        return brookiesData?.statusBackgroundColorView(
            isDark = isDarkMode(
                context
            )
        ) ?: StyleHeader.defaultBackgroundColor(
            context
        )
    }

    fun getLinkTextColor(
        isDark: Boolean = false
    ): Color {
        return brookiesData?.linksTextColor(isDark) ?: textColorLink
    }

    fun getMainBackgroundColor(
        isDark: Boolean = false
    ): Color {
        return brookiesData?.mainBackgroundColor(isDark) ?: backgroundColorDefault
    }
    fun getMainTextColor(
        isDark: Boolean = false
    ): Color {
        return brookiesData?.mainTextColor(isDark) ?: textColorDefault
    }
    fun getSeparatorColor(
        isDark: Boolean = false
    ): Color {
        return brookiesData?.mainSeparatorColor(isDark) ?: separatorColor
    }
    fun getTopBarColor(
        isDark: Boolean = false
    ): Color {
        return brookiesData?.topBarBackgroundColor(isDark) ?: backgroundColorHeaderDefault
    }
    fun getTopBarTextColor(
        isDark: Boolean = false
    ): Color {
        return brookiesData?.topBarTextColor(isDark) ?: textColorToolbar
    }

    /**
     * Does not notify the listener; getJson and setDataFromFile call isReady themselves after
     * calling this.
     */
    fun setBrookiesData(brookiesData: BrookiesData) {
        this.brookiesData = brookiesData
    }

    fun setListener(listener: BrookiesListener) {
        this.listener = listener
    }

    /**
     * Every call resets all three values, so an omitted argument goes back to its default rather
     * than keeping an earlier setting.
     */
    fun setButtonParam(
        buttonHeight: Int? = null,
        buttonCornerRadius: Int? = null,
        buttonCapitalize: Boolean = true
    ) {
        this.buttonHeight = buttonHeight
        this.buttonCornerRadius = buttonCornerRadius
        this.buttonCapitalize = buttonCapitalize
    }
    fun setFont(
        font: Typeface? = null,
        titleFont: Typeface? = null,
        buttonFont: Typeface? = null
    ) {
        // Title and button fonts fall back to the general font: setFont(font = a) sets all three
        // to a, while setFont(font = a, titleFont = b) gives title b and button a.
        this.fontFace = font
        this.titleFontFace = titleFont ?: font
        this.buttonFontFace = buttonFont ?: font
    }

    companion object {
        private var brookiesManagerInstance: BrookiesManager? = null
        /**
         * Creates the instance on the first call and returns that same one afterwards, so every
         * caller shares its data, listener and settings.
         */
        fun getInstance(): BrookiesManager {
            if (brookiesManagerInstance == null) {
                brookiesManagerInstance = BrookiesManager()
            }
            return brookiesManagerInstance!!
        }

    }
}
