package com.lanlevio.myflunch.testing

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.camera.view.PreviewView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lanlevio.brookies.BrookiesTestSupport
import com.lanlevio.myflunch.db.FlunchDatabase
import com.lanlevio.myflunch.ui.main.view.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.Dispatchers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubs.google.GoogleLocationStandIn
import stubs.server.StubServer
import unnamed.CardScannerViewFactory
import unnamed.ServerOverride

/**
 * The host's part of a run under Robolectric: starts the server stand-in and points the app's
 * hosts at it, launches the launcher activity as Android does, and lets a caller read the screen,
 * tap, type (with the keyboard shown), go back, wait, open deep links, switch the network, restart
 * the app, answer permission requests, scan with the camera, take screenshots, and play the browser
 * for the login page that the app shows in its web view. No app logic here.
 */
class AppHarness(val server: StubServer = StubServer.start(0)) {
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    private val roots = mutableListOf<ViewRootForTest>()
    /**
     * When set (the start command), an activity of the app's own that the app starts is launched
     * as Android does, and its screen is the one read, tapped and shown until it finishes. The job
     * tests start such activities themselves.
     */
    var followsActivities = false
    private val started = mutableListOf<ActivityController<out Activity>>()
    /** The activity on top: the last one started and not finished, else MainActivity. */
    val top: Activity get() = started.lastOrNull()?.get() ?: activity
    private var keyboard = false
    private var lostNetwork: Pair<Network, NetworkInfo?>? = null
    /** What the app opened outside itself (action and link), while [followsActivities]; the caller clears it. */
    val opened = mutableListOf<String>()
    private var answeredRequest: ShadowActivity.PermissionsRequest? = null
    private val refusals = mutableMapOf<String, Int>()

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
        // A phone has its own Android id (the login page's device_id).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, java.util.UUID.randomUUID().toString().take(16))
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
            if (followsActivities) followActivities()
            // Android no longer asks for a permission refused twice: the request is refused at once.
            pendingRequest()?.takeIf { r -> r.requestedPermissions.all { (refusals[it] ?: 0) >= 2 } }?.let { answer(it, false) }
            // The keyboard goes when no text field has the focus any more, as Android hides it.
            if (keyboard && nodes(false).none { it.config.getOrNull(SemanticsProperties.Focused) == true && it.config.getOrNull(SemanticsActions.SetText) != null }) showKeyboard(false)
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

    /**
     * Launches the app's own activity that was asked for (what another app would show is noted in
     * [opened]), and goes back below the ones that finished.
     */
    private fun followActivities() {
        val instrumentation = shadowOf(RuntimeEnvironment.getApplication())
        val intent = instrumentation.peekNextStartedActivity()
        if (intent != null && intent.component?.packageName != RuntimeEnvironment.getApplication().packageName) {
            instrumentation.nextStartedActivity
            // Android's permission prompt is printed as the request it answers (permissionRequest).
            if (intent.action != "android.content.pm.action.REQUEST_PERMISSIONS") opened += listOfNotNull(intent.action, intent.dataString).joinToString(" ")
        } else if (intent != null) {
            instrumentation.nextStartedActivity
            val below = started.lastOrNull() ?: controller
            below.pause()
            @Suppress("UNCHECKED_CAST")
            started += Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup()
            below.stop()
        }
        while (started.lastOrNull()?.get()?.isFinishing == true) {
            started.removeAt(started.size - 1).pause().stop().destroy()
            (started.lastOrNull() ?: controller).restart().resume()
        }
    }

    private fun View.activity(): Activity? =
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstNotNullOfOrNull { it as? Activity }

    /** The Compose roots on screen: those of the activity on top (its dialogs and pop-ups included). */
    private fun liveRoots() = roots.filter { it.view.isAttachedToWindow && it.view.isShown && it.view.activity().let { a -> a == null || a === top } }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun nodes(merged: Boolean) = liveRoots().flatMap {
        all(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .map(AnnotatedString::text) + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The texts on the screen, in layout order. */
    fun texts(): List<String> = nodes(false).flatMap { it.texts() }.filter { it.isNotBlank() }

    /** The dialog window shown over the activity on top, if any. */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { d ->
        d.isShowing && liveRoots().any { it.view.rootView === d.window?.decorView } }

    /**
     * The clickable elements a tap reaches, as on a phone: while a dialog shows, only its own (a
     * dialog window's, or those drawn over a scrim, a clickable without text across the window,
     * which takes the taps on what it covers).
     */
    private fun reachable(): List<SemanticsNode> = touchedRoots().flatMap { root ->
            val clickables = all(root.semanticsOwner.rootSemanticsNode).filter { it.clickable() }
            val scrim = clickables.indexOfLast { it.texts().isEmpty() && it.size.width == root.view.width && it.size.height * 2 > root.view.height }
            clickables.filterIndexed { i, n -> scrim < 0 || i >= scrim || !clickables[scrim].boundsInRoot.contains(n.boundsInRoot.center) }
        }

    /** The Compose roots a finger reaches: the dialog window's while one shows, else all on screen. */
    private fun touchedRoots() = dialog()?.window?.decorView.let { window -> liveRoots().filter { window == null || it.view.rootView === window } }

    /** What can be tapped, by the texts it shows (or its position, for an element without text). */
    fun tappables(): List<String> = reachable()
        .mapIndexed { i, n -> n.texts().joinToString(" ").ifBlank { "#$i" } + if (n.disabled()) " (disabled)" else "" }

    private fun SemanticsNode.disabled() = config.contains(SemanticsProperties.Disabled)

    private fun SemanticsNode.clickable() = config.getOrNull(SemanticsActions.OnClick) != null

    /** The route the navigator shows. */
    fun route(): String? = activity.navigator?.currentDestination?.route

    /** Taps the clickable element that shows [text], or the [text]-th one when it is "#N". */
    fun tap(text: String) {
        fun find(clickables: List<SemanticsNode> = reachable()): SemanticsNode? =
            (if (text.startsWith("#")) clickables.getOrNull(text.drop(1).toInt()) else null)
                ?: clickables.lastOrNull { n -> n.texts().any { it.contains(text) } }
        // A person waits for what they mean to tap to show (a screen still loading), then taps it;
        // words that are a link inside a text are touched where they show.
        val node = if (waitUntil { find() != null || linkAt(text) != null }) find() ?: return touch(linkAt(text)!!)
            else if (find(nodes(true).filter { it.clickable() }) != null)
                return println("\"$text\" is behind a dialog: the tap does not reach it")
            else error("nothing to tap shows \"$text\"; the screen shows ${texts()}")
        // A disabled element takes no tap, as on a phone.
        if (node.disabled()) return println("\"$text\" is disabled: the tap does nothing")
        node.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    /** Where [words] show as a link (a tagged span) inside a longer text: its root view and the words' middle. */
    private fun linkAt(words: String): Pair<View, Offset>? = touchedRoots().firstNotNullOfOrNull { root ->
        all(root.semanticsOwner.rootSemanticsNode).firstNotNullOfOrNull { n ->
            val shown = n.config.getOrNull(SemanticsProperties.Text)?.firstOrNull { it.text != words && it.text.contains(words) }
            val at = shown?.text?.indexOf(words) ?: -1
            val layouts = mutableListOf<TextLayoutResult>()
            if (at < 0 || shown!!.getStringAnnotations(at, at + words.length).isEmpty()) null
            else if (n.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(layouts) != true) null
            else root.view to n.positionInRoot + layouts[0].getBoundingBox(at + words.length / 2).center
        }
    }

    /** A finger's tap at a point of a root view: down, then up. */
    private fun touch(point: Pair<View, Offset>) {
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, point.second.x, point.second.y, 0)
            point.first.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idle()
        }
        settle()
    }

    /** Types [value] into the text field labelled or filled with [label]: it takes the focus and the keyboard shows. */
    fun type(label: String, value: String) {
        val node = nodes(true).firstOrNull { n -> n.config.getOrNull(SemanticsActions.SetText) != null && n.texts().any { it.contains(label) } }
            ?: error("no text field shows \"$label\"; the screen shows ${texts()}")
        node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        showKeyboard(true)
        settle(300)
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        settle()
    }

    /** Closes the keyboard (the focus stays where it is). */
    fun done() {
        showKeyboard(false)
        settle()
    }

    /** The keyboard as Android shows it: an IME inset, two fifths of the window high, on the windows on top. */
    private fun showKeyboard(shown: Boolean) {
        keyboard = shown
        liveRoots().forEach {
            val current = ViewCompat.getRootWindowInsets(it.view) ?: WindowInsetsCompat.Builder().build()
            val height = if (shown) it.view.rootView.height * 2 / 5 else 0
            ViewCompat.dispatchApplyWindowInsets(it.view, WindowInsetsCompat.Builder(current)
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, height)).setVisible(WindowInsetsCompat.Type.ime(), shown).build())
        }
    }

    /** Back goes to the dialog window shown, if any (it asks to be dismissed), else to the activity on top. */
    fun back() {
        dialog()?.onBackPressed() ?: (top as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: top.onBackPressed()
        settle()
    }

    /** The permission request of the activity on top that Android has not answered yet, if any. */
    private fun pendingRequest(): ShadowActivity.PermissionsRequest? = shadowOf(top).lastRequestedPermission?.takeIf { it !== answeredRequest }

    /** The permissions the app asked for that Android has not answered yet, if any. */
    fun permissionRequest(): List<String>? = pendingRequest()?.requestedPermissions?.toList()

    /** Answers the pending permission request as a person does on Android's prompt: [allowed], or refused. */
    fun answerPermission(allowed: Boolean) {
        answer(checkNotNull(pendingRequest()) { "no permission request is shown" }, allowed)
        settle()
    }

    /** The permissions of [request] are granted or refused, and the result reaches the activity that asked. */
    private fun answer(request: ShadowActivity.PermissionsRequest, allowed: Boolean) {
        answeredRequest = request
        val permissions = request.requestedPermissions
        val application = shadowOf(RuntimeEnvironment.getApplication())
        if (allowed) application.grantPermissions(*permissions) else application.denyPermissions(*permissions)
        if (!allowed) permissions.forEach { refusals[it] = (refusals[it] ?: 0) + 1 }
        // Android's prompt is an activity: its answer comes back as that activity's result.
        shadowOf(top).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                IntArray(permissions.size) { if (allowed) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }))
    }

    /**
     * The camera's stand-in: the card scanner shown reads [code], and its analyzer hands it on as
     * it does a barcode that the camera read. False when no scanner is shown.
     */
    fun scan(code: String): Boolean {
        val analyzer = CardScannerViewFactory.analyzer
        if (analyzer == null || liveRoots().none { views(it.view.rootView, PreviewView::class.java).isNotEmpty() }) return false
        analyzer.callback(code)
        settle()
        return true
    }

    /**
     * Switches the device's network off ([on] false) or back on, as Android tells the app; while it
     * is off, nothing reaches the servers (the app's hosts point at a port where none listens).
     */
    fun network(on: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        System.setProperty(ServerOverride.PROPERTY, if (on) server.url()
            else "http://127.0.0.1:" + ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort })
        if (!on && lostNetwork == null) {
            val network = manager.activeNetwork ?: return
            lostNetwork = network to manager.activeNetworkInfo
            connectivity.setActiveNetworkInfo(null)
            connectivity.networkCallbacks.forEach { it.onLost(network) }
        } else if (on) {
            val (network, info) = lostNetwork ?: return
            lostNetwork = null
            connectivity.setActiveNetworkInfo(info)
            connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        }
        settle()
    }

    /** Ends the app's activities and starts the launcher activity again, on the same device. */
    fun restart() {
        endActivities()
        keyboard = false
        launch()
    }

    fun deeplink(uri: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        settle()
    }

    fun screenshot(file: File) {
        val view = top.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** The web view the app shows and the page it loaded, if any. */
    fun webPage(): Pair<WebView, String>? = liveRoots().flatMap { views(it.view.rootView, WebView::class.java) }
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
        load(web, location, redirect = true)
        return location
    }

    /** Plays the browser's tap on the link of the shown login page whose text holds [text]; returns its address. */
    fun browserLink(text: String): String {
        val (web, page) = webPage() ?: error("no web page is shown; the screen shows ${texts()}")
        val pageUrl = ServerOverride.rewrite(page)
        val links = Regex("<a[^>]*href=\"([^\"]*)\"[^>]*>([^<]*)</a>").findAll(URL(pageUrl).readText()).map { it.groupValues[1] to it.groupValues[2] }.toList()
        val href = links.firstOrNull { it.second.contains(text) }?.first?.replace("&amp;", "&")
            ?: error("the page has no link \"$text\"; its links are ${links.map { it.second }}")
        val url = URI(pageUrl).resolve(href).toString()
        load(web, url, redirect = false)
        return url
    }

    /** Hands [url] to the web view's client as the browser does before loading it, and loads it when the client does not take it. */
    private fun load(web: WebView, url: String, redirect: Boolean) {
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = redirect
            override fun hasGesture() = !redirect
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        if (!shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)) web.loadUrl(url)
        settle()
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

    /** Ends the app's activities, the ones started over MainActivity first. */
    private fun endActivities() {
        started.reversed().forEach { it.pause().stop().destroy() }
        started.clear()
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    fun close() {
        endActivities()
        server.stop()
        System.clearProperty(ServerOverride.PROPERTY)
    }
}
