/*
 * Sets up the activity that hosts the Compose UI and routes deep links. onCreate fills the
 * analytics tracker with device, app version and consent data, subscribes a session listener to
 * the app event bus, and sets the Compose content with the tracker in a composition local. Links
 * from the launching intent or onNewIntent are mapped to routes; each result is navigated to at
 * once or parked as a pending route on the route resolver. navigatorSetup receives the
 * NavHostController and replays a parked password-update route. The login and maintenance
 * subscriptions are made later, and each subscription's Disposable sits in a field that onDestroy
 * releases.
 */
package com.lanlevio.myflunch.ui.main.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.batch.android.Batch
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanlevio.brookies.util.Utils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import unnamed.LocalAnalyticsTracker
import unnamed.AnalyticsTracker
import unnamed.AppConfig
import unnamed.AppEvents
import unnamed.AuthRepository
import androidx.core.content.ContextCompat
import unnamed.Disposable
import unnamed.DisposableUtils
import unnamed.FavoriteRouteResolver
import unnamed.LoginEvent
import unnamed.LoginParams
import unnamed.MainActivityRouteHandler
import unnamed.MainScreenContent
import unnamed.MaintenanceEvent
import unnamed.MaintenanceHandler
import androidx.navigation.NavHostController
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import unnamed.ProviderStore
import unnamed.ProviderWrapper
import unnamed.SessionViewModel
import unnamed.TrackingListener
import unnamed.UserAccountRepository
import androidx.core.view.WindowCompat
import unnamed.LegalLinkClickHandler

/**
 * The injected fields are first read after super.onCreate, by which point Hilt's generated base
 * class has filled them.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Used as the log tag and also returned by getLinkSource.
     */
    val logTag = "MainActivity"

    @Inject
    lateinit var trackingManager: AnalyticsTracker
    @Inject
    lateinit var deeplinkNavigationManager: FavoriteRouteResolver
    @Inject
    lateinit var accountManager: UserAccountRepository
    @Inject
    lateinit var authManager: AuthRepository

    /**
     * Each of these three stays null until its subscription is made, and onDestroy skips the null
     * ones.
     */
    var accountServiceDisposable: Disposable? = null
    var sessionDisposable: Disposable? = null
    var maintenanceDisposable: Disposable? = null

    /**
     * Null until navigatorSetup runs; while null, handleIntent parks routes on
     * deeplinkNavigationManager instead of navigating.
     */
    var navigator: NavHostController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 1. Setup Edge to Edge
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // 2. Batch and Analytics setup
        Batch.Messaging.setDoNotDisturbEnabled(true)

        // Reuses the shared AppConfig, creating it under a lock on the class when absent; the
        // second read inside the lock stops two threads that both saw null from each creating one.
        var instance = AppConfig.instance
        if (instance == null) {
            synchronized(AppConfig::class.java) {
                instance = AppConfig.instance
                if (instance == null) {
                    instance = AppConfig(this)
                    AppConfig.instance = instance
                }
            }
        }

        trackingManager.matomoContext = instance

        // 3. Setup AnalyticsTracker with FirebaseAnalytics
        val firebaseInstance = FirebaseAnalytics.getInstance(this)
        trackingManager.firebaseAnalytics = firebaseInstance
        trackingManager.clientId = Build.MODEL
        trackingManager.osVersion = Build.VERSION.RELEASE
        // versionName can be null, in which case an empty string is reported.
        trackingManager.appVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

        // 4. Firebase ID Subscriber
        val tracking = trackingManager
        // firebaseAnalytics was set just above, so this block runs; the instance id arrives
        // asynchronously and is handed to TrackingListener.
        tracking.firebaseAnalytics?.let { firebase ->
            firebase.appInstanceId.addOnSuccessListener(TrackingListener(tracking)::invoke)
        }

        // 5. Email consent check
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        val packageManager = packageManager
        val profile = packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // True when at least one activity can handle a mailto: SENDTO intent, i.e. some email app
        // is installed.
        val email = profile.isNotEmpty()
        trackingManager.updateConsentState("authMail", email, null)

        // 6. Location consent check
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // Only the GPS provider is checked, and a missing LocationManager counts as disabled.
        val enabled = if (locationManager != null) locationManager.isProviderEnabled(
            LocationManager.GPS_PROVIDER
        ) else false
        // Passed separately from enabled, so the tracker sees both whether GPS is on and whether
        // coarse location is granted.
        val locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        trackingManager.updateConsentState("authGeolocation", enabled, locationPermission)

        // 7. Notifications consent
        trackingManager.updateConsentState(
            "authPushNotif",
            Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0,
            null
        )

        // 8. Window Setup
        val window = window
        // Lets the content draw behind the system bars, consistent with enableEdgeToEdge above.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 9. Subscribers
        val formService = AppEvents.of(SessionViewModel::class.java)
        val formServiceProvider = ProviderWrapper(ProviderStore(this))
        val selectionService = Disposable(formServiceProvider)
        formService.subscribe(selectionService)
        // Kept so onDestroy can dispose this subscription.
        sessionDisposable = selectionService

        // 10. Main Content
        val content = MainScreenContent(this)
        setContent {
            // Composables below read trackingManager through LocalAnalyticsTracker rather than
            // injection.
            CompositionLocalProvider(LocalAnalyticsTracker provides trackingManager) { content(currentComposer, 0) }
        }

        // 11. Handle Intent
        this.intent?.let {
            // Handles the launching intent; later intents arrive through onNewIntent.
            handleIntent(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions are disposed after super.onDestroy, each only if it was created.
        accountServiceDisposable?.let { DisposableUtils.dispose(it) }
        sessionDisposable?.let { DisposableUtils.dispose(it) }
        maintenanceDisposable?.let { DisposableUtils.dispose(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Batch sees the intent before it is routed.
        Batch.onNewIntent(this, intent)
        handleIntent(intent)
    }

    // Restaurant routes need completing; when that fails the route is kept for later and null is returned
    private suspend fun resolveRoute(route: String): String? {
        var resolvedRoute: String? = route
        // Lowercasing with Locale.ROOT makes the match case-insensitive regardless of device
        // language, so "Restaurant/12" and "restaurant/12" both go to buildFavoriteRoute, while
        // "profile_deeplink" is returned unchanged.
        val lowerRoute = route.lowercase(Locale.ROOT)
        if (!lowerRoute.contains("restaurant")) {
            return resolvedRoute
        }
        val completedRoute = deeplinkNavigationManager.buildFavoriteRoute(route)
        if (completedRoute != null) {
            resolvedRoute = completedRoute
        } else {
            // Stored as pendingUrl, not pendingRoute, so navigatorSetup does not replay it.
            deeplinkNavigationManager.pendingUrl = route
            resolvedRoute = null
        }
        return resolvedRoute
    }

    /**
     * Intents with no data, or whose URL the mapper does not recognise, are ignored.
     */
    fun handleIntent(intent: Intent) {
        val data = intent.data
        if (data != null) {
            val dataString = data.toString()
            val mapped = FavoriteRouteResolver.DeeplinkMapper.mapToDeeplink(dataString)
            if (mapped != null) {
                // Tied to the activity lifecycle, so the work is cancelled if the activity is
                // destroyed.
                lifecycleScope.launch {
                    var resolvedRoute: String? = null
                    // The lookup runs on the IO dispatcher; the result is read back on the main
                    // thread after withContext returns.
                    withContext(Dispatchers.IO) {
                        resolvedRoute = resolveRoute(mapped)
                    }

                    resolvedRoute?.let { route ->
                        if (route.contains("updatepassword_deeplink")) {
                            // The token comes from the original URI, not the mapped route; if
                            // absent an empty string is substituted. Example: a route
                            // "updatepassword_deeplink?token={token}" with ?token=abc becomes
                            // "updatepassword_deeplink?token=abc".
                            val token = data.getQueryParameter("token")
                            val encodedToken = token ?: ""
                            val processedRoute = route.replace("{token}", encodedToken)

                            navigator?.let { nav ->
                                nav.navigate(processedRoute)
                            } ?: run {
                                // Parked password routes are the ones navigatorSetup replays once
                                // the navigator exists.
                                deeplinkNavigationManager.pendingRoute = processedRoute
                            }
                        } else {
                            // Other routes need a fidelity card number, a selected restaurant and
                            // a navigator; if any is missing the route is parked rather than
                            // dropped.
                            if (deeplinkNavigationManager.sessionStore.fidelityCardNumber.isNotEmpty() &&
                                deeplinkNavigationManager.repository.selectedRestaurantState.value != null && navigator != null) {

                                // Offline, the profile route is dropped, not parked, so it is not
                                // retried later.
                                if (!Utils.hasInternet(this@MainActivity) && route == "profile_deeplink") {
                                    Log.d(logTag, "skip navigation to account because no internet")
                                } else {
                                    navigator?.let {
                                        it.navigate(route)
                                    }
                                }
                            } else {
                                deeplinkNavigationManager.pendingRoute = route
                                Log.d(logTag, "setPendingDeeplink " + route)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called through NavigatorSetup; it sets the navigator on the activity passed in, which
     * handleIntent then reads.
     */
    fun navigatorSetup(navigator: NavHostController, listener: NavController.OnDestinationChangedListener, activity: MainActivity) {
        // The navigator gives the new listener the current top entry, so it starts from the
        // destination already shown.
        navigator.addOnDestinationChangedListener(listener)
        activity.navigator = navigator

        // Check pending deeplink password recovery
        val pendingUrl = activity.deeplinkNavigationManager.pendingRoute
        // Only routes containing "updatepassword" are replayed here; any other pending route is
        // left in place.
        if (pendingUrl != null && pendingUrl.contains("updatepassword")) {
            val routeToNavigate = activity.deeplinkNavigationManager.consumePendingRoute()
            routeToNavigate?.let { route ->
                activity.navigator?.let { nav ->
                    nav.navigate(route)
                }
            }
        }
    }

    /**
     * The handler receives the route and navigator; through LoginSubscriber a null route arrives
     * as an empty string.
     */
    fun loginSubscriber(activity: MainActivity, route: String, navigator: NavHostController) {
        val formService = AppEvents.of(LoginEvent::class.java)
        val listener = MainActivityRouteHandler(activity, route, navigator)
        val selectionService = Disposable(listener)
        formService.subscribe(selectionService)
        // Stored so onDestroy can dispose this subscription.
        activity.accountServiceDisposable = selectionService
    }

    suspend fun loginFlow(
        activity: MainActivity,
        navigator: NavHostController
    ) {
        // The session is cleared and the account reloaded before the login screen is shown.
        activity.authManager.session.clear()
        activity.accountManager.accountDao.loadAccount()

        navigator.navigate("login?hasNewVersionAvailable=false&toast=2132017246", LoginParams())
    }

    /**
     * On each MaintenanceEvent the handler runs with this navigator.
     */
    fun maintenanceSubscriber(activity: MainActivity, navigator: NavHostController) {
        val formService = AppEvents.of(MaintenanceEvent::class.java)
        val handler = MaintenanceHandler(navigator)
        val handlerFunction: () -> Unit = handler::invoke

        val selectionService = Disposable(handlerFunction)
        formService.subscribe(selectionService)
        activity.maintenanceDisposable = selectionService
    }

    fun maintenanceNotifier(navigator: NavHostController) {
        // Navigates directly, without going through the event subscription.
        navigator.navigate("maintenance")
    }

    // The effects that MainScreenContent launches, and the forced login that
    // MainActivityRouteHandler launches, as suspend blocks.
    class NavigatorSetup(val navigator: NavHostController, val listener: NavController.OnDestinationChangedListener, val activity: MainActivity, completion: Any?) :
        suspend (CoroutineScope) -> Unit {
        /**
         * Ignores the scope and runs navigatorSetup directly inside the coroutine.
         */
        override suspend fun invoke(scope: CoroutineScope) = activity.navigatorSetup(navigator, listener, activity)
    }

    class MaintenanceSubscriber(val activity: MainActivity, val navigator: NavHostController, completion: Any?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = activity.maintenanceSubscriber(activity, navigator)
    }

    class LoginSubscriber(val activity: MainActivity, val route: String?, val navigator: NavHostController, completion: Any?) :
        suspend (CoroutineScope) -> Unit {
        /**
         * A null route is passed on as an empty string.
         */
        override suspend fun invoke(scope: CoroutineScope) = activity.loginSubscriber(activity, route.orEmpty(), navigator)
    }

    object NavigationHandler {
        class LoginFlow(val activity: MainActivity, val navigator: NavHostController, completion: Any?) :
            suspend (CoroutineScope) -> Unit {
            /**
             * loginFlow suspends, so this block finishes only after the login navigation has been
             * issued.
             */
            override suspend fun invoke(scope: CoroutineScope) = activity.loginFlow(activity, navigator)
        }
    }

    /**
     * Always returns "MainActivity", the value of logTag.
     */
    fun getLinkSource(): String = logTag

    companion object {
        const val INITIAL_STATE = 0
    }
}
