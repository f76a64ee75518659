package com.lanlevio.myflunch.testing

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.lanlevio.brookies.BrookiesTestSupport
import com.lanlevio.myflunch.db.FlunchDatabase
import com.lanlevio.myflunch.ui.main.view.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.Dispatchers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import stubs.google.GoogleLocationStandIn
import stubs.server.StubServer
import unnamed.ServerOverride

/**
 * The host's part of a run under Robolectric: starts the server stand-in and points the app's
 * hosts at it, launches the launcher activity as Android does, and lets a caller read the screen,
 * tap, type, go back, wait, open deep links, take screenshots, and play the browser for the login
 * page that the app shows in its web view. No app logic here.
 */
class AppHarness(val server: StubServer = StubServer.start(0)) {
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    private val roots = mutableListOf<ViewRootForTest>()

    init {
        // Each test is a new device: the app's singletons from an earlier test go.
        BrookiesTestSupport.reset()
        FlunchDatabase.instance?.close()
        FlunchDatabase.instance = null
        // Robolectric gives each test a new main message queue; the main dispatchers of the
        // coroutines and of Compose, made once per run, are pointed at it.
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        onMainQueue(field(Dispatchers.Main, "handler") as Handler)
        onMainQueue(field(ui, "handler") as Handler)
        onMainQueue(field(field(ui, "choreographer")!!, "mHandler") as Handler)
        // Dispatches the last test left scheduled on its queue are not coming.
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { name ->
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(ui, false)
        }
        System.setProperty(ServerOverride.PROPERTY, server.url())
        GoogleLocationStandIn.setLocation(null, null)
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        // Frames come at the display's pace as the clock moves, so an endless animation (a
        // progress indicator) cannot keep the main looper busy forever.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    private fun field(owner: Any, name: String): Any? =
        generateSequence<Class<*>>(owner.javaClass) { it.superclass }.firstNotNullOf { c ->
            c.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }.get(owner)

    private fun onMainQueue(handler: Handler) =
        Handler::class.java.getDeclaredField("mQueue").apply { isAccessible = true }.set(handler, Looper.getMainLooper().queue)

    fun launch(intent: Intent? = null): AppHarness {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle()
        return this
    }

    /** The device is at [latitude], [longitude], with location on and the app allowed to read it. */
    fun locatedAt(latitude: Double, longitude: Double) {
        GoogleLocationStandIn.setLocation(latitude, longitude)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { shadowOf(locations).setProviderEnabled(it, true) }
    }

    /** Lets the main looper, the frames and the app's background work run for [millis] of real time. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A display draws every frame, and Compose lays out pending changes as it draws; no
            // frame is drawn here, so pending layouts are run as Compose's own test rule does.
            liveRoots().filter { it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits, at most [millis], until [condition] holds. */
    fun waitUntil(millis: Long = 10_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            settle(100)
        }
        return condition()
    }

    fun waitForText(text: String, millis: Long = 10_000) = waitUntil(millis) { texts().any { it.contains(text) } }

    private fun liveRoots() = roots.filter { it.view.isAttachedToWindow && it.view.isShown }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun nodes(merged: Boolean) = liveRoots().flatMap {
        all(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .map(AnnotatedString::text) + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The texts on the screen, in layout order. */
    fun texts(): List<String> = nodes(false).flatMap { it.texts() }.filter { it.isNotBlank() }

    /** What can be tapped, by the texts it shows (or its position, for an element without text). */
    fun tappables(): List<String> = nodes(true).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        .mapIndexed { i, n -> n.texts().joinToString(" ").ifBlank { "#$i" } }

    /** The route the navigator shows. */
    fun route(): String? = activity.navigator?.currentDestination?.route

    /** Taps the clickable element that shows [text], or the [text]-th one when it is "#N". */
    fun tap(text: String) {
        val clickables = nodes(true).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val node = (if (text.startsWith("#")) clickables.getOrNull(text.drop(1).toInt()) else null)
            ?: clickables.lastOrNull { n -> n.texts().any { it.contains(text) } }
            ?: error("nothing to tap shows \"$text\"; the screen shows ${texts()}")
        node.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    /** Types [value] into the text field labelled or filled with [label]. */
    fun type(label: String, value: String) {
        val node = nodes(true).firstOrNull { n -> n.config.getOrNull(SemanticsActions.SetText) != null && n.texts().any { it.contains(label) } }
            ?: error("no text field shows \"$label\"; the screen shows ${texts()}")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        settle()
    }

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    fun deeplink(uri: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        settle()
    }

    fun screenshot(file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The web view the app shows and the page it loaded, if any. */
    fun webPage(): Pair<WebView, String>? = liveRoots().flatMap { webViews(it.view.rootView) }
        .firstNotNullOfOrNull { web -> shadowOf(web).lastLoadedUrl?.let { web to it } }

    /**
     * Plays the browser on the login page that the web view shows: sends its form with [email] and
     * [password] to the server stand-in and hands the redirect that comes back to the app's web
     * view client. Returns that redirect, or the page again when the server refused the login.
     */
    fun browserLogin(email: String, password: String): String {
        val (web, page) = webPage() ?: error("no web page is shown; the screen shows ${texts()}")
        val pageUrl = ServerOverride.rewrite(page)
        val html = URL(pageUrl).readText()
        val action = Regex("<form[^>]*action=\"([^\"]*)\"").find(html)?.groupValues?.get(1)?.replace("&amp;", "&") ?: pageUrl
        val hidden = Regex("<input[^>]*type=\"hidden\"[^>]*name=\"([^\"]*)\"[^>]*value=\"([^\"]*)\"").findAll(html)
            .map { it.groupValues[1] to it.groupValues[2].replace("&amp;", "&") }.toList()
        val fields = hidden + listOf("email" to email, "password" to password)
        val target = URL(URL(pageUrl), action)
        val connection = (target.openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        }
        connection.outputStream.use { out ->
            out.write(fields.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        val location = connection.getHeaderField("Location")
        if (connection.responseCode / 100 != 3 || location == null) {
            return connection.errorStream?.bufferedReader()?.readText() ?: connection.inputStream.bufferedReader().readText()
        }
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(location)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)
        settle()
        return location
    }

    /**
     * From the launch to the welcome page: pages through the onboarding of a first start and
     * answers the notification prompt.
     */
    fun toWelcome() {
        // Onboarding's pages and the welcome page each show more than one thing to tap once drawn.
        waitUntil(30_000) { route()?.startsWith("load") == false && tappables().size > 1 }
        while (route()?.startsWith("onboarding") == true) tap("#1")
        if (texts().contains("Not now")) tap("Not now")
    }

    /**
     * A person's way in, from the launch: the welcome page ([toWelcome]), then the login page,
     * signed in there. Returns the route it ends on (home, or where the app sent this account).
     */
    fun signIn(email: String, password: String): String? {
        toWelcome()
        tap("Log in")
        waitUntil { webPage() != null }
        browserLogin(email, password)
        waitUntil { route() != "authentication" }
        return route()
    }

    /** An account on the server stand-in, the app launched, and the account signed in; the route reached. */
    fun launchSignedIn(email: String, password: String, withCard: Boolean = true): String? {
        server.addAccount(email, password, withCard)
        return launch().signIn(email, password)
    }

    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        server.stop()
        System.clearProperty(ServerOverride.PROPERTY)
    }
}
