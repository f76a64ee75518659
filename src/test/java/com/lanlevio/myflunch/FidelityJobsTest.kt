/*
 * Drives the loyalty features through AppHarness under Robolectric: each test creates an account
 * on app.server with a chosen point balance, signs in, reaches screens by tapping the texts they
 * show, and then checks both the screen and the server's stored record. The helpers run in a fixed
 * order. signIn must come first, because openLoyalty starts from the signed-in home screen, and
 * redeemCoffee calls openLoyalty itself. Checks look at points, the card number and how many
 * requests the server logged.
 */
package com.lanlevio.myflunch

import androidx.lifecycle.ViewModelProvider
import com.lanlevio.myflunch.testing.AppHarness
import com.lanlevio.myflunch.ui.fidelity.details.viewmodel.RewardDetailsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The fidelity tab, reward redemption, coupon details and QR, joining the programme.
@RunWith(RobolectricTestRunner::class)
class FidelityJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh harness whose init
     * resets the app's singletons and database.
     */
    private val app = AppHarness()
    private val email = "ana@example.org"
    private val password = "Secret-Pass1"

    /**
     * Ends every activity, stops the server and clears the host override, so the next test starts
     * with nothing running.
     */
    @After
    fun close() = app.close()

    /** Signs in an account (with a card and [points], or without a card) and returns the route reached. */
    private fun signIn(withCard: Boolean, points: Long = 0): String? {
        // The account must exist before launch, because signIn posts the login form to this
        // server; points are only set when there is a card.
        app.server.addAccount(email, password, withCard)
        if (withCard) app.server.setPoints(email, points)
        // Returns the route reached after login, which the card-less tests below expect to be
        // "createfidelity".
        return app.launch().signIn(email, password)
    }

    /**
     * Reads the card number from the server's record, so assertions compare against what the
     * server actually stored.
     */
    private fun card() = app.server.account(email).get("mainIdentifier").asString

    private fun openLoyalty() {
        app.tap("Loyalty")
        // Waiting for the points label means later taps only run once the tab's content has
        // loaded.
        assertTrue(app.waitForText("Loyalty points"))
    }

    /** Redeems the 30-point coffee from the tab: reward details, confirmation, "Get it". */
    private fun redeemCoffee() {
        openLoyalty()
        app.tap("Café offert")
        // Both the route prefix and the button are awaited, so the tap never lands while the
        // details are still loading.
        assertTrue(app.waitUntil { app.route()?.startsWith("reward") == true && app.texts().contains("Choose this reward") })
        app.tap("Choose this reward")
        app.tap("Get it")
    }

    @Test
    fun `the tab shows the account's points, card and active rewards`() {
        signIn(withCard = true, points = 100)
        openLoyalty()
        val texts = app.texts()
        assertTrue(texts.contains("100"))
        assertTrue(texts.contains(card()))
        assertTrue(texts.containsAll(listOf("Café offert", "Dessert offert", "Menu complet", "Rewards", "Coupons")))
        assertFalse(texts.contains("Offre terminée"))
    }

    @Test
    fun `redeeming with enough points spends them and opens the new coupon's QR`() {
        signIn(withCard = true, points = 100)
        redeemCoffee()
        // The coffee costs 30, so with 100 points the stored balance becomes 100 - 30 = 70, and
        // the app opens the new coupon's QR route.
        assertTrue(app.waitUntil { app.route()?.startsWith("couponqr") == true })
        assertEquals(70, app.server.points(email))
        app.back()
        // Back from the QR lands on the tab, whose coupon heading now counts one.
        assertTrue(app.waitForText("Coupons (1)"))
        assertTrue(app.texts().contains("70"))
    }

    @Test
    fun `redeeming with too few points shows the error and spends nothing`() {
        signIn(withCard = true, points = 20)
        redeemCoffee()
        // With 20 points, below the 30 needed, the error shows, the reward route stays and the
        // balance is untouched.
        assertTrue(app.waitForText("You don't have enough points for this reward"))
        assertTrue(app.route()!!.startsWith("reward"))
        assertEquals(20, app.server.points(email))
    }

    @Test
    fun `coupon details show the stored coupon`() {
        signIn(withCard = true, points = 100)
        redeemCoffee()
        // This wait is not asserted here; the redemption test above already covers it.
        app.waitUntil { app.route()?.startsWith("couponqr") == true }
        app.back()
        app.tap("Coupons (1)")
        app.tap("Café offert")
        // The trailing "?" tells the details route apart from "couponqr".
        assertTrue(app.waitUntil { app.route()?.startsWith("coupon?") == true })
        assertTrue(app.waitForText("Un café au choix offert au comptoir."))
        assertTrue(app.texts().contains("Café offert"))
    }

    @Test
    fun `the coupon's QR encodes the card number and the coupon number`() {
        signIn(withCard = true, points = 100)
        redeemCoffee()
        app.waitUntil { app.route()?.startsWith("couponqr") == true }
        app.back()
        app.tap("Coupons (1)")
        app.tap("Show QR code")
        assertTrue(app.waitUntil { app.route()?.startsWith("couponqr") == true })
        // The card number is escaped so it matches literally, then must be followed by "#29" and
        // exactly eleven digits.
        val pattern = Regex(Regex.escape(card()) + "#29\\d{11}")
        assertTrue(app.waitUntil { app.texts().any { pattern.matches(it) } })
    }

    @Test
    fun `joining with a virtual card gives the account a card number and leads home`() {
        // An account without a card is sent to "createfidelity" instead of home.
        assertEquals("createfidelity", signIn(withCard = false))
        app.tap("Digital card")
        app.tap("#2")
        app.tap("Create my loyalty card")
        // Polls the server record; a missing field gives null, and null == false is false, so the
        // loop keeps waiting.
        assertTrue(app.waitUntil { app.server.account(email).get("mainIdentifier")?.isJsonNull == false })
        assertTrue(card().startsWith("1403"))
        assertTrue(app.waitUntil { app.route() == "home" })
    }

    @Test
    fun `a typed card of another customer is checked once when the keyboard closes, and refused`() {
        // Another account already owns this card number, so the join must be refused.
        app.server.addAccount("bob@example.org", password, true, "1402123456789")
        assertEquals("createfidelity", signIn(withCard = false))
        app.tap("Physical card")
        app.tap("#2")
        app.tap("Create my loyalty card")
        // The camera refused twice: the settings dialog covers the page, top bar included.
        repeat(2) {
            app.tap(app.tappables().first { it.startsWith("#") })
            app.answerPermission(false)
        }
        assertTrue(app.texts().contains("Permission needed"))
        // While the dialog shows, only its own clickables are reachable, so the top bar's "Go
        // back" is absent.
        assertFalse(app.tappables().contains("Go back"))
        app.tap("Cancel")
        app.type("Card number", "1402123456789")
        app.done()
        assertTrue(app.waitForText("Carte déjà utilisée par un autre client"))
        // Closing the keyboard triggers the card check, and exactly one join request is counted,
        // not one per keystroke.
        assertEquals(1, app.server.requests().count { it.contains("join_fid_program") })
        assertTrue(app.server.account(email).get("mainIdentifier").isJsonNull)
    }

    @Test
    fun `reward details that fail to load show the error and stop loading`() {
        signIn(withCard = true, points = 100)
        // From here on the reward's details request answers 404.
        app.server.failRequests("/fid.public/rewards/RW_COFFEE", 404)
        openLoyalty()
        app.tap("Café offert")
        assertTrue(app.waitForText("Something went wrong. Please try again."))
        // ViewModelProvider on the current back-stack entry returns the instance stored for that
        // entry, the same one the screen uses.
        val details = ViewModelProvider(app.activity.navigator!!.currentBackStackEntry!!)[RewardDetailsViewModel::class.java]
        assertTrue(app.waitUntil { !details.uiStateFlow.value.isLoading })
    }
}
