/*
 * Tests the app's first screens end to end on AppHarness. Each test sets up StubServer first
 * (maintenance, a newer version, an account) and then launches. It waits for the loading route to
 * end and checks the route, the screen texts, a back-stack argument, the decoded QR code or the
 * intent the app started. JUnit makes a new instance for each test, so each test gets its own
 * harness and server, and @After stops them. signedIn is the shared setup for the tests that need
 * a session.
 */
package com.lanlevio.myflunch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.lanlevio.myflunch.testing.AppHarness
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import net.bpaas.bpaassdk.BpaasSdk
import unnamed.QrCodeUtils

// The start decision, maintenance, version check, onboarding, welcome, home and the fidelity card.
@RunWith(RobolectricTestRunner::class)
class StartHomeJobsTest {
    /**
     * Constructing the harness resets the app's singletons and starts a new server on a free port.
     */
    private val app = AppHarness()
    private val email = "ana@example.org"
    private val password = "Secret-Pass1"

    @After
    fun close() = app.close()

    /**
     * True once the route no longer starts with "load". A null route (no navigator yet) compares
     * null == false and keeps waiting, up to 20 s.
     */
    private fun leavesLoading() = app.waitUntil(20_000) { app.route()?.startsWith("load") == false }

    @Test
    fun `loading goes to maintenance when the server reports maintenance`() {
        // Set before launch, because loading asks the server during start.
        app.server.setMaintenance(true)
        app.launch()
        assertTrue(leavesLoading())
        assertEquals("maintenance", app.route())
        assertTrue(app.texts().containsAll(listOf("Maintenance en cours", "Try again")))
        // Refresh leaves maintenance once the server says it is over.
        app.server.setMaintenance(false)
        app.tap("Try again")
        assertTrue(app.waitUntil { app.route() != "maintenance" })
    }

    @Test
    fun `loading goes to login with the new-version flag when the server's version is newer`() {
        // A version far above the app's own, so the comparison always finds the server's newer.
        app.server.setLatestAndroidVersion("99.0.0")
        app.launch()
        assertTrue(leavesLoading())
        assertTrue(app.route()!!.startsWith("login"))
        assertEquals(true, app.activity.navigator?.currentBackStackEntry?.arguments?.getBoolean("hasNewVersionAvailable"))
        assertTrue(app.texts().contains("Nouvelle version disponible"))
    }

    @Test
    fun `onboarding's last page leaves onboarding for good`() {
        app.launch()
        assertTrue(leavesLoading())
        assertTrue(app.route()!!.startsWith("onboarding"))
        var pages = 0
        // "#1" is the second tappable element. pages++ < 5 caps the taps at five, so a stuck
        // onboarding fails the assertion below instead of looping forever.
        while (app.route()?.startsWith("onboarding") == true && pages++ < 5) app.tap("#1")
        assertTrue(app.route()!!.startsWith("login"))
        // A new start of the app on the same device skips onboarding.
        app.restart()
        assertTrue(leavesLoading())
        assertTrue(app.route()!!.startsWith("login"))
    }

    @Test
    fun `loading goes to home with a stored session`() {
        signedIn()
        // A new start of the app with the session it stored goes straight home.
        app.restart()
        assertTrue(leavesLoading())
        assertTrue(app.waitUntil { app.route() == "home" })
    }

    /**
     * Returns the card number the server gave the new account, for the tests that check it on
     * screen.
     */
    private fun signedIn(): String {
        val card = app.server.addAccount(email, password, true).get("mainIdentifier").asString
        app.launch()
        assertTrue(leavesLoading())
        assertEquals("home", app.signIn(email, password))
        return card
    }

    @Test
    fun `welcome's buttons reach their routes`() {
        app.launch()
        assertTrue(leavesLoading())
        // No cap here, unlike the onboarding test: a page that never leaves onboarding keeps this
        // loop running.
        while (app.route()?.startsWith("onboarding") == true) app.tap("#1")
        app.tap("Not now")
        app.tap("Create an account")
        assertTrue(app.route()!!.startsWith("createaccount"))
        app.back()
        assertTrue(app.route()!!.startsWith("login"))
        app.tap("Log in")
        assertEquals("authentication", app.route())
    }

    @Test
    fun `home shows both sliders from the server and the choose-a-restaurant prompt`() {
        signedIn()
        assertTrue(app.waitForText("Nantes"))
        assertTrue(app.texts().containsAll(listOf("Choose your favourite restaurant", "Menu de saison", "Carte cadeau", "Nantes")))
        // The slide whose dates are over is not shown.
        assertTrue(app.texts().none { it.contains("Offre terminée") })
        app.tap("Choose your favourite restaurant")
        assertEquals("restaurants", app.route())
    }

    @Test
    fun `offline shows the offline state`() {
        signedIn()
        assertTrue(app.waitForText("Menu de saison"))
        // Leaving home and coming back makes home load again while the server is unreachable.
        app.network(false)
        app.tap("Loyalty")
        app.tap("Home")
        assertTrue(app.waitForText("No internet connection"))
        assertTrue(app.texts().none { it == "Menu de saison" })
    }

    @Test
    fun `the card screen shows the card number and its QR code`() {
        val card = signedIn()
        app.tap("My loyalty card")
        // Spaces are removed because the screen may show the number in groups.
        assertTrue(app.texts().any { it.replace(" ", "") == card })
        // The card's image file may still be being written in the background: read it until it is whole.
        var decoded: String? = null
        // runCatching turns a partly written file or a failed decode into null, so waitUntil tries
        // again until its 10 s run out.
        assertTrue(app.waitUntil {
            decoded = runCatching {
                val request = QrCodeUtils.getFidCard(app.activity, card)
                // The request's data is either a file on disk or a bitmap already in memory.
                val bitmap = when (val data = request.data) { is File -> BitmapFactory.decodeFile(data.path); else -> data as Bitmap }
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                // The pixels are fed to ZXing's QR reader; text is the payload it decodes.
                QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
            }.getOrNull()
            decoded != null
        })
        assertEquals(card, decoded)
    }

    @Test
    fun `the wallet press opens the link built for this account`() {
        val card = signedIn()
        app.tap("My loyalty card")
        app.tap("Add to Google Wallet")
        // followsActivities is off here, so the intent the press started stays queued on the
        // activity for this read.
        val opened = shadowOf(app.activity).nextStartedActivity?.data?.toString()
        assertTrue(opened!!.startsWith(BpaasSdk.WALLET_BASE_URL + "?"))
        // The query carries the signed-in account's names and its card number.
        assertTrue(opened.contains("firstName=Test&lastName=User&loyaltyCode=$card"))
    }
}
