/*
 * Checks the analytics and push paths. launchAnswering starts the app, waits until the app has
 * asked to start the consent module's activity, starts that activity and clicks the given button,
 * then returns the tracker from the application's Hilt component. Screen-view tests read what the
 * test server received and counted as rejected. The signing test calls the tracking service
 * directly. The push test builds the messaging service on its own, without an activity.
 */
package com.lanlevio.myflunch

import com.google.gson.Gson
import com.lanlevio.brookies.Brookies
import com.lanlevio.brookies.BrookiesTestSupport
import com.lanlevio.myflunch.model.tracking.ValiuzBody
import com.lanlevio.myflunch.model.tracking.ValiuzDevice
import com.lanlevio.myflunch.model.tracking.ValiuzEvent
import com.lanlevio.myflunch.model.tracking.ValiuzEventProperties
import com.lanlevio.myflunch.model.tracking.ValiuzEventScreenProperty
import com.lanlevio.myflunch.model.tracking.ValiuzUser
import com.lanlevio.myflunch.service.notifications.FlunchFirebaseMessagingService
import com.lanlevio.myflunch.testing.AppHarness
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AnalyticsTracker
import unnamed.FlunchAppComponent

// Screen views signed for the tracking endpoint, consent from the consent module, and
// the push token.
@RunWith(RobolectricTestRunner::class)
class AnalyticsPushJobsTest {
    private val app = AppHarness()

    @After
    fun close() = app.close()

    /**
     * The Robolectric application is the Hilt application, so its generated component hands out
     * the same singletons the app uses.
     */
    private fun component() =
        (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as FlunchAppComponent

    /** Launches the app and answers the consent banner the first start shows with [button]. */
    private fun launchAnswering(button: String): AnalyticsTracker {
        app.launch()
        // The consent banner is an activity the app starts, so nothing is clicked until
        // Robolectric has recorded that start.
        assertTrue(app.waitUntil { shadowOf(app.activity).peekNextStartedActivity() != null })
        BrookiesTestSupport.click(BrookiesTestSupport.startRequestedActivity(app.activity), button)
        app.settle()
        // Read after settle so the tracker reflects the choice just made.
        return component().trackingManager.get()
    }

    @Test
    fun `a screen shown sends one signed screen view that the server accepts`() {
        launchAnswering("TOUT ACCEPTER")
        app.waitUntil { app.route()?.startsWith("onboarding") == true }
        app.tap("#1")
        assertTrue(app.waitUntil { app.server.trackingEvents().any { "Onboarding-Page2" in it } })
        // Settling after the first hit lets any duplicate send arrive before the count, so the
        // test can require exactly one view.
        app.settle()
        val views = app.server.trackingEvents().filter { "Onboarding-Page2" in it }
        assertEquals(1, views.size)
        assertTrue(views.single(), "\"screen_view\"" in views.single())
        assertEquals(0, app.server.rejectedTrackingEvents())
    }

    @Test
    fun `a body changed after signing is refused`() {
        app.launch()
        // Builds a fixed body in which only the screen name varies, so two bodies differ in that
        // field alone.
        fun body(screen: String) = ValiuzBody("2026-01-01T00:00:00Z", ValiuzDevice(model = "m", osName = "1", osVersion = "14"), ValiuzUser("u"),
            ValiuzEvent("screen_view", ValiuzEventProperties(ValiuzEventScreenProperty(screen))))
        val signature = AnalyticsTracker.HmacSigner.sign(Gson().toJson(body("Accueil")))
        // The signature computed over the original body is sent with a changed body; the test
        // expects the server to check it against what it receives and find a mismatch.
        runBlocking { component().apiServiceManager.get().getValiuzService().trackEvent(signature, body("Accueil-modifie")) }
        assertEquals(1, app.server.rejectedTrackingEvents())
        assertTrue(app.server.trackingEvents().none { "Accueil-modifie" in it })
    }

    @Test
    fun `refusing analytics in the consent module turns analytics consent off`() {
        val tracker = launchAnswering("TOUT ACCEPTER")
        // Accepting everything in the banner turns tracking on before the test withdraws it.
        assertTrue(tracker.enabled)
        // As the profile's cookies entry does: the details page of the module, tracking switched off.
        Brookies.getInstance(app.activity).display(true)
        val details = BrookiesTestSupport.startRequestedActivity(app.activity)
        // Switch index 0 on the details page is the one treated as tracking here.
        BrookiesTestSupport.toggle(details, 0)
        BrookiesTestSupport.click(details, "CONFIRM MY CHOICES")
        app.settle()
        // The tracker returned earlier is checked, so the change must reach that same instance.
        assertFalse(tracker.enabled)
    }

    @Test
    fun `a new push token is stored where the loading and welcome code read it`() {
        val service = Robolectric.buildService(FlunchFirebaseMessagingService::class.java).create().get()
        // Calls the callback directly; no messaging traffic is involved.
        service.onNewToken("fcm-token-13")
        assertEquals("fcm-token-13", AnalyticsTracker.tokenFCM)
        assertEquals("fcm-token-13", component().accountManager.get().cachedCardNumber)
    }
}
