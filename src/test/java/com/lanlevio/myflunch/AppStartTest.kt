/*
 * Checks the app's start and its navigation reactions through the UI harness: launch from loading,
 * a deep link, a maintenance response, and a session that can't be renewed. Each test reads the
 * current route and the visible texts, while failures and token states set on the test server
 * steer the app.
 */
package com.lanlevio.myflunch

import com.lanlevio.myflunch.testing.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The app starts as Android starts it, navigates, and follows the events of its bus.
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = AppHarness()

    @After
    fun close() = app.close()

    @Test
    fun `the app launches from loading to its first screen`() {
        app.launch()
        // With no session stored, loading leads to the onboarding route.
        assertTrue(app.waitUntil { app.route()?.startsWith("onboarding") == true })
        assertTrue(app.texts().isNotEmpty())
    }

    @Test
    fun `a password link opens its route`() {
        app.launch()
        app.waitUntil { app.route()?.startsWith("onboarding") == true }
        app.deeplink("https://restoapp.example/nouveau-mot-de-passe?token=abc")
        assertTrue(app.waitUntil { app.route()?.startsWith("updatepassword") == true })
    }

    @Test
    fun `a server failure moves to the maintenance route`() {
        // Every request to the maintenance path gets 503 from before launch, so the app meets the
        // failure while starting.
        app.server.failRequests("/api/maintenance", 503)
        app.launch()
        assertTrue(app.waitUntil { app.route() == "maintenance" })
    }

    @Test
    fun `a failed token refresh moves to the login route with its toast`() {
        app.server.addAccount("ana@example.org", "Secret-Pass1", true)
        app.launch()
        assertEquals("home", app.signIn("ana@example.org", "Secret-Pass1"))
        // Both tokens are made invalid, so the refresh that the next call triggers fails and the
        // session ends.
        app.server.expireAccessTokens()
        app.server.revokeRefreshTokens()
        app.tap("Loyalty")
        assertTrue(app.waitUntil { app.route()?.startsWith("login") == true })
        assertTrue(app.waitForText("Your session has expired. Please log in again."))
    }
}
