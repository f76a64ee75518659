/*
 * Exercises the profile screens through AppHarness: each test signs in with launchSignedIn, then
 * reaches rows by their visible text. Results are checked in three places: the screen's texts, the
 * server's account record and request log, and Compose semantics read straight from the window.
 * reopened ends the main activity and launches it again on the stored session, so the persistence
 * tests can check what survives a restart. nodes walks every view under the decor view, keeps
 * those that are Compose roots and flattens their merged semantics trees; switches and showing
 * both build on it.
 */
package com.lanlevio.myflunch

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.ViewModelProvider
import com.lanlevio.myflunch.testing.AppHarness
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The profile jobs (profile header and rows, personal info and its edit, e-mail change,
// subscriptions, account deletion, web pages), against the server stand-in.
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * A fresh harness per test instance: the app's singletons and database are reset and a new
     * server is started.
     */
    private val app = AppHarness()
    private val email = "ana@example.org"

    @After
    fun close() = app.close()

    /** The app is closed and started again on the stored session, back on home. */
    private fun reopened() {
        // Ends the main activity's lifecycle so that launch builds a new MainActivity, which must
        // find the session on its own.
        app.controller.pause().stop().destroy()
        app.launch()
        // Allows up to 30 seconds instead of the default 10, for the start to reach home with the
        // Profile tab drawn.
        assertTrue(app.waitUntil(30_000) { app.route() == "home" && app.texts().contains("Profile") })
    }

    /**
     * Taps each row in turn; every tap waits for its element and settles before the next one.
     */
    private fun opened(vararg rows: String) = rows.forEach { app.tap(it) }

    /**
     * Counts the logged requests whose text contains the path; nothing in this class clears the
     * log, so it covers the whole test.
     */
    private fun count(path: String) = app.server.requests().count { it.contains(path) }

    /** The semantics nodes of the app's window, merged as a user meets them. */
    private fun nodes(): List<SemanticsNode> {
        // Lists a view and all its descendants, depth first, each parent before its children.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // Only views that are Compose roots contribute, and their merged trees group texts the way
        // a user perceives them.
        return views(app.activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /** The on/off states of the switches on the screen, in layout order. */
    private fun switches() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }.map { it == ToggleableState.On }

    /** The element that shows [text]. */
    private fun showing(text: String) = nodes().first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }

    @Test
    fun `the profile shows the account's name and its rows open their routes and pages`() {
        // launchSignedIn creates the account, with a card, before launching.
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        app.tap("Profile")
        // The expected first name is read from the server record rather than fixed in the test.
        assertTrue(app.waitForText(app.server.account(email).get("firstName").asString))
        for ((row, route) in listOf("My profile" to "personalinfo", "My subscriptions" to "subscription")) {
            app.tap(row)
            // The row name is passed as the assertion message, so a failure names the row.
            assertTrue(row, app.waitUntil { app.route()?.startsWith(route) == true })
            app.back()
        }
        for ((row, page) in listOf("Personal data" to "/donnees-personnelles/", "Terms of use" to "/conditions-generales-d-utilisation/", "Legal notice" to "/mentions-legales/")) {
            app.tap(row)
            // Each web row opens the webview route, and the loaded URL must contain that page's
            // path.
            assertTrue(row, app.waitUntil { app.route()?.startsWith("webview") == true && app.webPage()?.second?.contains(page) == true })
            app.back()
        }
        // Every back returns to the profile, which must still be shown after the last one.
        assertEquals("profile", app.route())
    }

    @Test
    fun `a new city and favourite restaurant are saved and read back after a reload`() {
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        opened("Profile", "My profile", "Edit my information")
        app.type("City", "Lyon")
        app.tap("Favourite restaurant")
        // After the location refusal the field still accepts typed text, which the next steps use.
        app.answerPermission(false) // the location refused: the choice says so, as at account creation
        assertTrue(app.waitForText("Location is turned off. Turn it on to find restaurants near you."))
        app.type("Favourite restaurant", "Bouchut")
        assertTrue(app.waitForText("17 Rue du Docteur Bouchut, 69003 Lyon, France"))
        app.tap("17 Rue du Docteur Bouchut, 69003 Lyon, France")
        assertTrue(app.waitForText("Marseille Prado"))
        opened("Marseille Prado", "Next")
        app.tap("Save")
        assertTrue(app.waitUntil { app.route()?.startsWith("personalinfo") == true && app.texts().contains("Lyon") })
        assertTrue(app.waitForText("Marseille Prado, 30 Avenue du Prado"))
        // The city is checked on the server under address.city, not only on screen.
        assertEquals("Lyon", app.server.account(email)["address"].asJsonObject["city"]?.asString)
        // After the restart, both values must be shown again.
        reopened()
        opened("Profile", "My profile")
        assertTrue(app.waitForText("Lyon"))
        assertTrue(app.waitForText("Marseille Prado, 30 Avenue du Prado"))
    }

    @Test
    fun `an empty last name is flagged and cannot be saved`() {
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        opened("Profile", "My profile", "Edit my information")
        // Save starts enabled, with the loaded values valid.
        assertTrue(SemanticsProperties.Disabled !in showing("Save").config)
        app.type("Last name", "")
        // The field's Error semantics carries the message shown under it.
        assertEquals("Invalid input", showing("Last name").config.getOrNull(SemanticsProperties.Error))
        assertTrue(SemanticsProperties.Disabled in showing("Save").config)
    }

    @Test
    fun `a save the server refuses shows its own error, not the phone error shown before`() {
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        opened("Profile", "My profile", "Edit my information")
        app.type("Phone", "123")
        app.tap("Save")
        // Three digits bring up the phone error; the next save must replace it with the server's
        // error.
        assertTrue(app.waitForText("Please enter a valid phone number"))
        app.type("Phone", "612345678")
        // From here on the update request answers 400.
        app.server.failRequests("/fid.public/my_fid/update_client_data", 400)
        app.tap("Save")
        val edit = ViewModelProvider(app.activity.navigator!!.currentBackStackEntry!!)[EditPersonalInfoViewModel::class.java]
        // The toast label is read from the edit screen's ViewModel, which must hold the generic
        // message, not the phone one.
        assertTrue(app.waitUntil { edit.errorMessageStore.uiState.value.errorToastLabel == "Something went wrong. Please try again." })
    }

    @Test
    fun `an e-mail already in use is refused with its error`() {
        app.server.addAccount("bob@example.org", "Other-Pass1", true)
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        opened("Profile", "My profile", "Edit my information", "Change email")
        app.type("New email", "bob@example.org")
        app.type("Confirm new email", "bob@example.org")
        app.tap("Change email")
        // waitForText matches a substring, so part of the error text is enough.
        assertTrue(app.waitForText("déjà utilisée"))
        // The login is unchanged after the refusal.
        assertEquals("ana@example.org", app.server.account(email)["login"].asString)
    }

    @Test
    fun `a subscription switch is stored on the server and survives a reload`() {
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        opened("Profile", "My subscriptions")
        assertTrue(app.waitForText("I want to receive the newsletter"))
        val before = switches()
        app.tap("#3") // push, SMS (brand, catering), then e-mail: the brand's newsletter
        // Waits until the request reaches the server, then settles so its reply is applied.
        assertTrue(app.waitUntil { count("update_optins") > 0 })
        app.settle()
        assertTrue(app.server.account(email)["permissions"].asJsonObject["email"].asBoolean)
        reopened()
        opened("Profile", "My subscriptions")
        // The expected list is the earlier one with index 3 turned on; [false, false, false,
        // false] becomes [false, false, false, true].
        assertTrue(app.waitUntil { switches() == before.toMutableList().also { it[3] = true } })
    }

    @Test
    fun `deleting the account anonymises it and returns to login`() {
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        opened("Profile", "My profile", "Delete my account")
        app.tap("Delete")
        assertTrue(app.waitUntil { app.route()?.startsWith("login") == true })
        assertTrue(count("my_fid/anonymize") > 0)
        // The account is gone from the server's records after anonymisation.
        assertNull(app.server.account(email))
    }

    @Test
    fun `the web view gets the url with the client id`() {
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        // Navigates straight to the webview route with a URL-encoded address holding the
        // {id_client} template.
        app.activity.navigator!!.navigate("webview?url=" + URLEncoder.encode("https://www.eatery.example/page?c={id_client}", "UTF-8"))
        assertTrue(app.waitUntil { app.webPage() != null })
        val url = app.webPage()!!.second
        // The c value may contain no "&" or "{", so the template was filled in; "&os=A" must end
        // the URL, and "c=null" is excluded.
        assertTrue(url, Regex("page\\?c=[^&{]+&os=A$").containsMatchIn(url) && !url.contains("c=null"))
    }
}
