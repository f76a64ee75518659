/*
 * Checks sign-in, session and password flows through the UI harness. It reads the app's token
 * store from the Hilt component and call counts from the server's request log. signedIn seeds an
 * account and signs it in with one call, returning the route reached. The other tests drive the
 * login web page or the server's token state, then compare routes, stored tokens and how many
 * times each endpoint was called.
 */
package com.lanlevio.myflunch

import com.lanlevio.myflunch.testing.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AuthTokenStore
import unnamed.FlunchAppComponent

// Sign-in and session, and the account and password jobs, against the server stand-in.
@RunWith(RobolectricTestRunner::class)
class SessionAccountJobsTest {
    private val app = AppHarness()
    private val email = "ana@example.org"
    private val password = "Secret-Pass1"

    @After
    fun close() = app.close()

    /**
     * Taken from the application's generated component, so it is the store the app itself writes.
     */
    private fun tokens(): AuthTokenStore =
        ((app.activity.application as MyFlunchApplication).generatedComponent() as FlunchAppComponent).tokenManager.get()

    private fun count(path: String) = app.server.requests().count { it.contains(path) }

    /**
     * Returns the route sign-in lands on, so a test can check home, createfidelity or
     * weakpassword.
     */
    private fun signedIn(withCard: Boolean = true, pw: String = password) = app.launchSignedIn(email, pw, withCard)

    @Test
    fun `a good password lands on home with the tokens stored`() {
        assertEquals("home", signedIn())
        // The stored access token includes its Bearer scheme.
        assertTrue(tokens().accessToken!!.startsWith("Bearer "))
        assertNotNull(tokens().refreshToken)
        // Signed in, back from the tabs goes home and then out of the app, never to the login pages.
        listOf("Loyalty", "Restaurants", "Profile").forEach { app.tap(it) }
        // Each tap switches tab, so only the last tab is on top.
        assertEquals("profile", app.route())
        app.back()
        assertEquals("home", app.route())
        app.back()
        // Back from home finishes the activity instead of showing a login page.
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun `a wrong password stays on the login page with its error`() {
        app.server.addAccount(email, password, true)
        app.launch()
        app.toWelcome()
        app.tap("Log in")
        app.waitUntil { app.webPage() != null }
        // browserLogin returns the page text after the submit, and that text must hold the
        // server's error.
        assertTrue(app.browserLogin(email, "Wrong-Pass1").contains("mot de passe incorrect"))
        assertEquals("authentication", app.route())
        // No token is stored after the refused attempt.
        assertNull(tokens().accessToken)
    }

    @Test
    fun `an expired token is refreshed once and the call succeeds`() {
        assertEquals("home", signedIn())
        val before = tokens().accessToken
        app.server.expireAccessTokens()
        // Cleared so the counts below cover only the calls made after expiry.
        app.server.clearRequests()
        app.tap("Loyalty")
        // Waits for both a data call and a refresh call, in either order.
        assertTrue(app.waitUntil { app.server.requests().any { it.contains("my_fid/") && !it.contains("refresh") } && count("auth/refresh") > 0 })
        app.settle()
        // Settling first gives a second refresh time to be logged; there must be exactly one.
        assertEquals(1, count("auth/refresh"))
        assertNotEquals(before, tokens().accessToken)
        // The session survives: the route is not a login page.
        assertTrue(app.route()?.startsWith("login") != true)
    }

    @Test
    fun `logout clears the session`() {
        assertEquals("home", signedIn())
        app.tap("Profile")
        app.tap(app.tappables().first { it.startsWith("#") }) // the header's logout, an icon
        // Logout may land on a login route or on authentication, so either is accepted.
        assertTrue(app.waitUntil { app.route()?.startsWith("login") == true || app.route() == "authentication" })
        assertTrue(count("auth/disconnect") > 0)
        // The stored access token is gone along with the session.
        assertNull(tokens().accessToken)
    }

    @Test
    fun `an account without a card is sent to create its card`() {
        assertEquals("createfidelity", signedIn(withCard = false))
    }

    @Test
    fun `a reset link changes the password`() {
        app.server.addAccount(email, password, true)
        app.launch()
        app.waitUntil { app.route()?.startsWith("onboarding") == true }
        // Opens the forgotten-password page straight from its route, with the e-mail as argument.
        app.activity.navigator!!.navigate("forgottenpassword?email=$email")
        app.settle()
        app.tap("Send")
        // The server records the token it issued for this e-mail; the link below carries it.
        assertTrue(app.waitUntil { app.server.lastResetToken(email) != null })
        app.deeplink("https://restoapp.example/nouveau-mot-de-passe?token=" + app.server.lastResetToken(email))
        assertTrue(app.waitUntil { app.route()?.startsWith("updatepassword") == true })
        app.type("New password", "Newer-Pass2")
        app.type("Confirm new password", "Newer-Pass2")
        app.tap("Reset password")
        assertTrue(app.waitUntil { count("auth/change_password") > 0 })
        // then login, where the new password works
        assertTrue(app.waitUntil { app.route()?.startsWith("login") == true || app.route() == "authentication" })
        app.server.clearRequests()
        // On authentication the login page is already shown; otherwise the welcome step comes
        // first.
        if (app.route() != "authentication") {
            app.toWelcome() // the notification prompt over the login page is answered first, as a person does
            app.tap("Log in")
        }
        app.waitUntil { app.webPage() != null }
        app.browserLogin(email, "Newer-Pass2")
        assertTrue(app.waitUntil { app.route() == "home" })
    }

    @Test
    fun `a wrong old password shows its error and the right one changes it`() {
        assertEquals("home", signedIn())
        app.tap("Profile")
        app.tap("My profile")
        app.tap("Change password")
        assertTrue(app.waitUntil { app.route() == "changepassword" })
        app.type("Current password", "Not-The-Pass1")
        app.type("Password", "Newer-Pass2")
        app.type("Confirm password", "Newer-Pass2")
        app.tap("Save password")
        assertTrue(app.waitForText("The current password is incorrect"))
        assertEquals("changepassword", app.route())
        app.type("Current password", password)
        app.tap("Save password")
        assertTrue(app.waitUntil { app.route() != "changepassword" })
        assertTrue(app.waitForText("Your password has been changed"))
        // Two update calls: the one refused for the wrong current password and the accepted one.
        assertEquals(2, count("my_fid/update_password"))
    }

    @Test
    fun `a weak password must be changed before home`() {
        // A password the server treats as weak sends sign-in to the weakpassword route instead of
        // home.
        assertEquals("weakpassword", signedIn(pw = "weakpass"))
        app.type("Current password", "weakpass")
        assertTrue(app.texts().none { it.contains("weakpass") }) // masked as typed
        app.type("Password", "Newer-Pass2")
        app.type("Confirm password", "Newer-Pass2")
        app.tap("Save password")
        assertTrue(app.waitUntil { app.route() == "home" })
        // A single update clears the weak state and leads home.
        assertEquals(1, count("my_fid/update_password"))
    }
}
