/*
 * Sends analytics to three sinks: Firebase Analytics events and user properties, Matomo events and
 * screens, and a signed JSON screen-view post sent through the service provider. Nothing is
 * tracked until setAnalyticsConsent(true) sets enabled. The userProperties map is shared state:
 * updateConsentState and outside callers write it, and trackEvent and trackScreen copy it into
 * Firebase user properties and Matomo dimensions or variables. The Firebase and Matomo clients are
 * created lazily on first use. Each constructed instance becomes the companion's current, which
 * the static helpers act on.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.gson.Gson
import com.lanlevio.myflunch.model.tracking.FormFieldItem
import com.lanlevio.myflunch.model.tracking.ValiuzBody
import com.lanlevio.myflunch.model.tracking.ValiuzDevice
import com.lanlevio.myflunch.model.tracking.ValiuzEvent
import com.lanlevio.myflunch.model.tracking.ValiuzEventProperties
import com.lanlevio.myflunch.model.tracking.ValiuzEventScreenProperty
import com.lanlevio.myflunch.model.tracking.ValiuzUser
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Formatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both constructor values are nullable; with a null serviceProvider the signed screen-view post
 * silently does nothing.
 */
class AnalyticsTracker(
    private val serviceProvider: ApiServiceProvider?,
    val preferences: SecurePreferences?
) {

    /**
     * Built by getMatomoTracker on first need and reused afterwards; stays null while
     * matomoContext is null.
     */
    private var matomoTracker: MatomoTracker? = null

    /**
     * The JVM getter is renamed so it does not clash on the JVM with the private
     * getFirebaseAnalytics() method.
     */
    @get:JvmName("firebaseAnalyticsOrNull")
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Keys accepted by TrackedKeys.keys become Firebase user properties on each tracked event or
     * screen; Matomo reads certain keys here directly by name, and a missing key is sent as an
     * empty string.
     */
    val userProperties = HashMap<String, String>()
    /**
     * Put into the signed screen-view body's device model; resetInitialized overwrites it through
     * current.
     */
    var clientId = ""
    var appVersion = ""
    var osVersion = ""

    /**
     * The three consent keys start as "sys-désactivé_user-désactivé", the format
     * updateConsentState parses and rewrites.
     */
    init {
        userProperties["authMail"] = "sys-désactivé_user-désactivé"
        userProperties["authGeolocation"] = "sys-désactivé_user-désactivé"
        userProperties["authPushNotif"] = "sys-désactivé_user-désactivé"
        userProperties["userStatus"] = "déconnecté"
        // current is assigned here, before scope, matomoContext and enabled are initialised, since
        // Kotlin runs initialisers in declaration order; a later instance replaces the earlier
        // one.
        current = this
    }

    /**
     * Screen-view posts launched from trackScreen run in this scope on the main dispatcher, so
     * trackScreen returns before the post finishes.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Until this is set, getMatomoTracker throws and every Matomo send is skipped by the callers'
     * catch blocks.
     */
    var matomoContext: AppConfig? = null

    /**
     * Checked first by trackEvent, trackNavigationForm and trackScreen; while false, none of them
     * sends anything to any sink.
     */
    var enabled = false

    /**
     * The analytics consent under the name the authorization URL reads it by.
     */
    val consentState: Boolean
        get() = enabled

    /**
     * Builds a ValiuzBody for one screen_view event, signs its Gson JSON and posts both; any
     * exception is swallowed, so a failed post leaves no trace.
     */
    suspend fun sendScreenView(name: String) {
        val currentInstant: Instant = Instant.now()


        // UTC to the second with a literal Z and no fractional seconds.
        val formattedDateTime: String =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .withZone(
                    ZoneOffset.UTC
                ).format(currentInstant)

        val device = ValiuzDevice(
            model = clientId,
            osName = appVersion,
            osVersion = osVersion
        )

        // Creating other models
        val user = ValiuzUser(id = "sensitive_data")
        val event = ValiuzEvent(
            name = "screen_view", properties = ValiuzEventProperties(
                ValiuzEventScreenProperty(
                    name = name
                )
            )
        )

        // Final object
        val body = ValiuzBody(
            timestamp = formattedDateTime,
            device = device,
            user = user,
            event = event
        )

        try {
            val json = Gson().toJson(body)
            // The signature covers Gson's serialization of body, so adding, renaming or reordering
            // body fields changes the signature value.
            val signature = HmacSigner.sign(json)

            // Does nothing when serviceProvider or the service it returns is null.
            serviceProvider?.getValiuzService()?.trackEvent(signature, body)

        } catch (e: Exception) {
            // ignored
        }
    }

    /**
     * Returns the HMAC-SHA256 of the UTF-8 bytes of data as lowercase hex: 32 MAC bytes give a
     * 64-character string.
     */
    object HmacSigner {
        fun sign(data: String): String {
            val algorithm = "HmacSHA256"
            val secret =
                "HMAC_SECRET_PLACEHOLDER"
            // A new Mac is obtained per call, so concurrent callers share no MAC state.
            val mac = Mac.getInstance(algorithm)
            val secretKeySpec = SecretKeySpec(secret.toByteArray(Charsets.UTF_8), algorithm)
            mac.init(secretKeySpec)
            val rawHmac = mac.doFinal(data.toByteArray(Charsets.UTF_8))

            // Conversion en hexadécimal
            val formatter = Formatter()
            for (b in rawHmac) {
                // %02x keeps leading zeros and turns a negative byte into its unsigned value, so
                // each byte is always exactly two characters.
                formatter.format("%02x", b)
            }
            return formatter.toString()
        }
    }

    /**
     * Synchronized so concurrent first calls create the instance once; the exception only occurs
     * if Firebase.analytics yields null.
     */
    @Synchronized
    private fun getFirebaseAnalytics(): FirebaseAnalytics {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = Firebase.analytics
        }
        return firebaseAnalytics
            ?: throw IllegalStateException("No Firebase Analytics instance")
    }

    /**
     * Throws while matomoContext is null; trackEvent and trackScreen catch that, so Matomo is
     * skipped rather than crashing the caller.
     */
    @Synchronized
    private fun getMatomoTracker(): MatomoTracker {
        if (matomoTracker == null && matomoContext != null) {
            val builder = MatomoBuilder()
            if (builder.baseUrl == null) {
                // Only a missing base URL is replaced, with one built from the app's package name.
                builder.baseUrl = "https://${matomoContext!!.context.packageName}/"
            }

            matomoTracker = MatomoTracker(matomoContext!!, builder)
        }

        return matomoTracker ?: throw IllegalStateException("No Matomo tracker instance")
    }

    /**
     * Like setAnalyticsConsent, this changes nothing while firebaseAnalytics is still null, which
     * holds until a tracking call has created it or the field was set from outside.
     */
    fun setAdConsent(granted: Boolean) {
        firebaseAnalytics?.setAnalyticsCollectionEnabled(granted)
        firebaseAnalytics?.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.AD_STORAGE to granted.toAccordingConsent(),
                FirebaseAnalytics.ConsentType.AD_USER_DATA to granted.toAccordingConsent(),
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to granted.toAccordingConsent()
            )
        )
    }

    /**
     * Besides Firebase, enabled gates the Matomo and signed sends too, so refusal here stops all
     * tracking.
     */
    fun setAnalyticsConsent(granted: Boolean) {
        enabled = granted
        firebaseAnalytics?.setAnalyticsCollectionEnabled(granted)
        firebaseAnalytics?.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to granted.toAccordingConsent()
            )
        )
    }

    private fun Boolean.toAccordingConsent(): FirebaseAnalytics.ConsentStatus {
        return if (this)
            FirebaseAnalytics.ConsentStatus.GRANTED
        else
            FirebaseAnalytics.ConsentStatus.DENIED

    }


    /**
     * Sends one event to Firebase under label with levels 1 to 6, then to Matomo with dimensions 1
     * to 13; optional values that are null add no level.
     */
    fun trackEvent(
        label: String,
        eventCategory: String,
        eventAction: String,
        eventLabel: String,
        userTypeDetail: String,
        adInfo: String? = null,
        cta: String? = null,
        restaurantName: String? = null
    ) {
        if (enabled) {

            val adInfoValue = adInfo?.clean()
            val ctaValue = cta?.clean()
            val restaurantValue = restaurantName?.clean()

            // Create a bundle for the event parameters.
            val eventParams = Bundle().apply {
                // Levels are named by eventLevelName, so level 1 becomes event_level_1.
                putString(eventLevelName(1), eventAction)
                putString(eventLevelName(2), eventLabel)
                putString(eventLevelName(3), userTypeDetail)

                // Ajouter les paramètres optionnels si fournis
                adInfoValue?.let {
                    putString(eventLevelName(4), it)
                }

                ctaValue?.let {
                    putString(eventLevelName(5), it)
                }
                restaurantValue?.let {
                    putString(eventLevelName(6), it)
                }
            }

            // Log the event using the FirebaseAnalytics instance.
            try {
                // Accéder aux user properties
                userProperties.forEach { (key, value) ->
                    if (key in TrackedKeys.keys) {
                        val trimmedValue = value
                        // User properties are pushed before each event, so Firebase sees the
                        // current map values with this event.
                        getFirebaseAnalytics().setUserProperty(
                            key,
                            trimmedValue
                        )
                    }
                }

                getFirebaseAnalytics().logEvent(label, eventParams)
            } catch (e: Exception) {
                // ignored
            }

            // The array order fixes the Matomo dimension numbers: index 0 goes to 4 and index 1 to
            // 5.
            val dimensions = arrayOf(adInfoValue, ctaValue, restaurantValue)
            // This check runs after the Firebase event is logged, so empty levels still reach
            // Firebase; the Matomo send is skipped, and the caller goes on.
            if (eventAction.isEmpty() || eventLabel.isEmpty() || userTypeDetail.isEmpty()) {
                return
            }

            try {
                val helper = MatomoTrackHelper()
                // Dimensions 1 to 3 mirror Firebase levels 1 to 3.
                val dimension = helper.dimension(1, eventAction)
                DimensionWriter.write(dimension.request, 2, eventLabel)
                dimension.dimension(3, userTypeDetail)


                // only the first two optional values are sent as dimensions 4 and 5
                for (i in 0..1) {
                    val cdValue = dimensions[i]
                    // Empty strings are dropped here, while Firebase still receives them as
                    // levels.
                    if (cdValue != null && cdValue.isNotEmpty()) {
                        helper.dimension(i + 4, cdValue)
                    }
                }


                // Dimensions 7 to 13 are always sent, with empty strings for missing properties.
                helper.dimension(7, eventCategory)
                helper.dimension(8, userProperties["firstFlunchPoints"] ?: "")

                helper.dimension(9, userProperties["lastFlunchPoints"] ?: "")
                helper.dimension(10, userProperties["firstRestaurant"] ?: "")

                helper.dimension(11, userProperties["lastRestaurant"] ?: "")
                helper.dimension(12, userProperties["firstRestaurantZip"] ?: "")
                helper.dimension(13, userProperties["lastRestaurantZip"] ?: "")

                // The event is built from the helper with label and userTypeDetail, then sent
                // through the lazily built tracker.
                MatomoTrackHelper.EventStep(helper, label, userTypeDetail).send(getMatomoTracker())

            } catch (e: Exception) {
                // ignored
            }

        }


    }


    /**
     * Logs a Firebase-only form-navigation event; unlike trackEvent it sends no user properties
     * and nothing to Matomo.
     */
    fun trackNavigationForm(
        dataForm: String,
        navFormStep: String,
        idRestaurant: String? = null,
        vararg items: FormFieldItem
    ) {
        if (enabled) {

            val navFormStepValue = navFormStep.clean()
            val idRestaurantValue = idRestaurant?.clean()

            val tsName = "navigation_form"
            // Create a bundle for the event parameters.

            val eventParams = Bundle().apply {
                // The Firebase event name is select_item; navigation_form travels only inside the
                // event_name parameter.
                putString("event_name", tsName)
                putString(eventLevelName(1), "navigation")
                putString(eventLevelName(2), "form")
                putString(eventLevelName(3), dataForm)

                putString(eventLevelName(4), navFormStepValue)

                // Level 5 is added only when idRestaurant is non-null.
                idRestaurant?.let {
                    putString(eventLevelName(5), idRestaurantValue)
                }
                val tabParam = FormFieldItem.listToBundle(*items)

                // The items array is attached only when at least one FormFieldItem converts to a
                // bundle.
                if (tabParam.isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    putParcelableArray("items", tabParam as Array<Parcelable>)
                }
            }

            // Log the event using the FirebaseAnalytics instance.
            try {
                getFirebaseAnalytics().logEvent(
                    "select_item",
                    eventParams
                )
            } catch (e: Exception) {
                // ignored
            }


        }
    }

    /**
     * This return exits the whole method, so a disabled tracker also skips Matomo and the signed
     * post, not just Firebase.
     */
    fun trackScreen(screenName: String) {

        // ---- Firebase Analytics ----
        if (!enabled) return
        try {


            // Accéder aux user properties
            userProperties.forEach { (key, value) ->
                if (key in TrackedKeys.keys) {
                    getFirebaseAnalytics().setUserProperty(
                        key,
                        value,
                    )
                }
            }
                // Send Screen View event
                getFirebaseAnalytics().logEvent("screen_view",
                    Bundle().apply {
                        putString("screen_name", screenName)
                    })

        } catch (e: Exception) {
            // ignored
        }
    // ---- Firebase Analytics End ----

// ---- Matomo ----
    try {
        val helper = MatomoTrackHelper()
        val screen = MatomoTrackHelper.ScreenStep(helper, screenName)
        // Variable slot 7 is not used; slots 1 to 6 and 8 carry the user's status, points,
        // restaurant and consent values.
        screen.variable(1, "userStatus", userProperties["userStatus"] ?: "")
        screen.variable(2, "currentFlunchPoints", userProperties["currentFlunchPoints"] ?: "")
        screen.variable(3, "currentRestaurantZip", userProperties["currentRestaurantZip"] ?: "")
        screen.variable(4, "currentRestaurant", userProperties["currentRestaurant"] ?: "")
        screen.variable(5, "authPushNotif", userProperties["authPushNotif"] ?: "")
        screen.variable(6, "authGeolocation", userProperties["authGeolocation"] ?: "")
        screen.variable(8, "authMail", userProperties["authMail"] ?: "")
        screen.send(getMatomoTracker())
    } catch (e: Exception) {
        // ignored
    }
// ---- Matomo End  ----

    scope.launch {
        // Runs after Firebase and Matomo, even if both threw.
        sendScreenView(screenName)
    }
}

    /**
     * Rewrites one consent key, keeping the stored half when its argument is null. From
     * "sys-désactivé_user-désactivé" with systemConsent true and userConsent null the result is
     * "sys-activé_user-désactivé"; for a missing key, both halves parse to empty, so userConsent
     * true alone gives "sys-_user-activé".
     */
    fun updateConsentState(
        eventKey: String,
        systemConsent: Boolean?,
        userConsent: Boolean?
    ) {
        // Récupérer l'état actuel
        val currentValue = userProperties[eventKey] ?: ""

        // Si l'état système est fourni, l'appliquer
        val finalSystemConsent = systemConsent?.let { if (it) "activé" else "désactivé" }
            ?: currentValue.substringAfter("sys-").substringBefore("_")

        // Si l'état utilisateur est fourni, l'appliquer
        val finalUserConsent = userConsent?.let { if (it) "activé" else "désactivé" }
            ?: currentValue.substringAfter("user-")

        // Stocker dans la map avec le format souhaité
        userProperties[eventKey] = listOf(
            "sys-" + finalSystemConsent,
            "_user-" + finalUserConsent
        ).joinToString("")

    }


    /**
     * The Short parameter makes integer literals such as 4 resolve to Short at call sites.
     */
    fun eventLevelName(level: Short): String = "event_level_$level"

    // Another name the callers give trackScreen.
    fun trackView(screenName: String) = trackScreen(screenName)

    // Other names the callers give trackNavigationForm.
    fun trackFormSubmission(label: String, category: String, idRestaurant: String?, vararg items: FormFieldItem) =
        trackNavigationForm(label, category, idRestaurant, *items)

    /**
     * Same argument order as trackNavigationForm, so dataForm becomes level 3 and navFormStep
     * level 4.
     */
    fun trackFormStep(dataForm: String, navFormStep: String, idRestaurant: String?, vararg items: FormFieldItem) =
        trackNavigationForm(dataForm, navFormStep, idRestaurant, *items)

    fun track(dataForm: String, navFormStep: String, idRestaurant: String?, vararg items: FormFieldItem) =
        trackNavigationForm(dataForm, navFormStep, idRestaurant, *items)

    // The account-creation funnel's events: a tapped link or button, the camera and location
    // permission answers, the settings redirect, and each step shown.
    fun trackAction(label: String) = trackEvent("clic", "compte", "clic", label, "creation-compte")

    /**
     * Camera answers share label, category and action, and differ only in the userTypeDetail
     * level.
     */
    fun trackCameraPermissionAccepted() = trackEvent("permission_camera", "compte", "permission", "camera", "acceptee")

    fun trackCameraPermissionRefused() = trackEvent("permission_camera", "compte", "permission", "camera", "refusee")

    fun onLocationPermission() = trackEvent("permission_geolocalisation", "compte", "permission", "geolocalisation", "demandee")

    fun onSettingsRedirect() = trackEvent("redirection_parametres", "compte", "redirection", "parametres", "geolocalisation")

    /**
     * The screen name joins Compte_Creation- with the simple class name of the current step; an
     * anonymous class would add nothing after the dash.
     */
    fun onStepChanged(state: com.lanlevio.myflunch.model.createaccount.CreateAccountUiState) =
        trackScreen("Compte_Creation-" + state.currentStep::class.simpleName)

    // The welcome screen, the first the app shows to a signed-out user.
    fun trackSetupFlow() = trackScreen("Accueil")

    /**
     * Each static helper does nothing while current is null.
     */
    companion object {
        // The tracker the app built, for the calls made on the type.
        @Volatile
        var current: AnalyticsTracker? = null

        // At logout the tracker forgets the signed-in user's id (fetchUserAccount sets it).
        @JvmStatic
        fun resetInitialized(clientId: String?) {
            // A null clientId stores an empty string.
            current?.clientId = clientId.orEmpty()
        }

        // The user's push choice, recorded as the user half of the push consent.
        @JvmStatic
        fun sendPropertyForUserId(pushEnabled: Boolean) {
            // Passes null for the system half, so the stored system value is kept.
            current?.updateConsentState("authPushNotif", null, pushEnabled)
        }

        // The system's notification permission, recorded as the system half of the push consent.
        @JvmStatic
        fun reportNotificationPermission(granted: Boolean) {
            // Passes null for the user half, so the user's choice is kept.
            current?.updateConsentState("authPushNotif", granted, null)
        }

        /**
         * The last FCM registration token, stored by FlunchFirebaseMessagingService.onNewToken.
         */
        @JvmStatic
        var tokenFCM: String = ""

        /**
         * trackEvent with its optional levels left out, in the static form called on the type.
         */
        @JvmStatic
        fun trackEventWithDefaults(
            tracker: AnalyticsTracker,
            label: String,
            eventCategory: String,
            eventAction: String,
            eventLabel: String,
            userTypeDetail: String
        ) = tracker.trackEvent(label, eventCategory, eventAction, eventLabel, userTypeDetail)
    }
}
