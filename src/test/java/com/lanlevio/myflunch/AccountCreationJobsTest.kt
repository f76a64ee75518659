package com.lanlevio.myflunch

import android.Manifest
import androidx.lifecycle.ViewModelProvider
import com.lanlevio.myflunch.testing.AppHarness
import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// Create account (its four steps, the e-mail already used, the card scan), against the server stand-in.
@RunWith(RobolectricTestRunner::class)
class AccountCreationJobsTest {
    private val app = AppHarness()
    private val email = "lea@example.org"
    private val password = "Secret-Pass1"
    private val zone = TimeZone.getDefault()

    @After
    fun close() {
        app.close()
        TimeZone.setDefault(zone)
    }

    private fun vm() = ViewModelProvider(app.activity.navigator!!.currentBackStackEntry!!)[CreateAccountViewModel::class.java]

    /** From the launch through the details (its e-mail checked) and the restaurant, to the card step. */
    private fun toCardStep() {
        app.launch().toWelcome()
        app.tap("Create an account")
        assertTrue(app.waitUntil { app.route()?.startsWith("createaccount") == true })
        app.type("Email address", email)
        app.type("Last name", "Martin")
        app.type("First name", "Léa")
        app.tap("Madame")
        app.tap("Date of birth")
        app.tap("OK")
        app.type("Password", password)
        app.type("Confirm password", password)
        app.tap("Next")
        assertTrue(app.waitUntil { app.texts().contains("Favourite restaurant") && vm().uiState.value.restaurantResults.isNotEmpty() })
        assertTrue(app.waitForText("Lyon Part-Dieu"))
        app.tap("Lyon Part-Dieu")
        app.tap("Next")
        assertTrue(app.waitForText("Loyalty card"))
    }

    /** Ticks the terms and asks for the account. */
    private fun create() {
        app.tap("#1") // the terms' box
        app.tap("Next")
        assertTrue(app.waitUntil { app.server.requests().any { it.contains("enroll/enroll") } })
    }

    @Test
    fun `an account made through the four steps can log in`() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris")) // the picked day is saved in any zone
        toCardStep()
        app.tap("Digital card")
        app.tap("Next")
        create()
        assertTrue(app.waitUntil { app.route()?.startsWith("login") == true })
        app.tap("Log in")
        app.waitUntil { app.webPage() != null }
        app.browserLogin(email, password)
        assertTrue(app.waitUntil { app.route() == "home" })
        assertEquals("Martin", app.server.account(email)["lastName"].asString)
        // The picker opens on the day 18 years back (in UTC, as the picker counts days).
        assertEquals(LocalDate.now(ZoneOffset.UTC).minusYears(18).toString(), app.server.account(email)["birthDate"].asString)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text laid out as drawn, for a tap on the link's words
    fun `the terms link opens the terms of use page`() {
        toCardStep()
        app.tap("Digital card")
        app.tap("Next")
        app.tap("terms of use")
        assertTrue(app.waitUntil { app.webPage()?.second?.contains("/conditions-generales-d-utilisation/") == true })
    }

    @Test
    fun `an e-mail taken meanwhile opens the e-mail-already-used dialog`() {
        toCardStep()
        app.server.addAccount(email, "Other-Pass1", true) // the address is used before the creation
        app.tap("Digital card")
        app.tap("Next")
        create()
        assertTrue(app.waitForText("Email already in use"))
        app.tap("Log in")
        assertTrue(app.waitUntil { app.route()?.startsWith("login") == true })
    }

    @Test
    fun `a scanned code becomes the card of the account`() {
        toCardStep()
        app.tap("Physical card")
        app.tap("Next")
        val frame = app.tappables().first { it.startsWith("#") } // the scanner's frame
        // The camera refused twice: the app settings are offered at once.
        repeat(2) {
            app.tap(frame)
            app.answerPermission(false)
        }
        assertTrue(app.texts().contains("Permission needed"))
        app.tap("Open settings")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA) // allowed there
        app.tap(frame)
        assertTrue(app.waitUntil { app.scan("1402123456789") })
        app.tap("Go back") // closes the scanner
        assertTrue(app.waitForText("I want to receive the newsletter"))
        create()
        assertTrue(app.waitUntil { app.route()?.startsWith("login") == true })
        assertEquals("1402123456789", app.server.account(email)["mainIdentifier"].asString)
    }
}
