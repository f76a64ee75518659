package com.lanlevio.myflunch

import com.lanlevio.myflunch.testing.AppHarness
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Issues 11 and 12: the restaurants tab (list, favourite, details) and the profile tab, against
// the server stand-in. Place search is left out: Google Places needs its servers.
@RunWith(RobolectricTestRunner::class)
class RestaurantsProfileJobsTest {
    private val app = AppHarness()
    private val email = "ana@example.org"

    @After
    fun close() = app.close()

    private fun signedIn() {
        app.server.addAccount(email, "Secret-Pass1", true)
        app.launch()
        app.waitUntil(30_000) { app.route()?.startsWith("onboarding") == true && app.tappables().size > 1 }
        assertEquals("home", app.signIn(email, "Secret-Pass1"))
    }

    @Test
    fun `the profile shows the account's name`() {
        signedIn()
        app.tap("Profile")
        val first = app.server.account(email).get("firstName").asString
        assertTrue(app.waitForText(first))
        assertEquals("profile", app.route())
    }

    @Test
    fun `the web view gets the url with the client id`() {
        signedIn()
        app.activity.navigator!!.navigate("webview?url=" + URLEncoder.encode("https://www.eatery.example/page?c={id_client}", "UTF-8"))
        assertTrue(app.waitUntil { app.webPage() != null })
        val url = app.webPage()!!.second
        assertTrue(url, Regex("page\\?c=[^&{]+&os=A$").containsMatchIn(url) && !url.contains("c=null"))
    }
}
