/*
 * Robolectric tests of the consent module's details page and the pages reached from the prompt.
 * Each test starts from reset statics, builds a host activity, initializes from the asset config
 * and calls display. It then launches the activity the module asked for and drives its Compose UI
 * through semantics nodes. Assertions check the stored categories, the listener's calls and the
 * texts on screen.
 */
package com.lanlevio.brookies

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import com.lanlevio.brookies.BrookiesTestSupport.ASSET
import com.lanlevio.brookies.BrookiesTestSupport.RecordingListener
import com.lanlevio.brookies.BrookiesTestSupport.click
import com.lanlevio.brookies.BrookiesTestSupport.hostActivity
import com.lanlevio.brookies.BrookiesTestSupport.settle
import com.lanlevio.brookies.BrookiesTestSupport.startRequestedActivity
import com.lanlevio.brookies.BrookiesTestSupport.texts
import com.lanlevio.brookies.BrookiesTestSupport.toggle
import com.lanlevio.brookies.manager.BrookiesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrookiesDetailsTest {

    @Before
    fun setUp() = BrookiesTestSupport.reset()

    @Test
    fun `the details page switches a category on and saves the selection`() {
        val host = hostActivity()
        val brookies = Brookies.getInstance(host)
        val listener = RecordingListener()
        brookies.initialize(ASSET)
        brookies.setListener(listener)

        // display returns true here, and the activity it requested is the details page.
        assertTrue(brookies.display(true))
        val details = startRequestedActivity(host)
        // Only switch 0 is flipped. The expected result [true, false] shows that both categories
        // start off.
        toggle(details, 0)
        click(details, "CONFIRM MY CHOICES")

        assertEquals(listOf(true, false), brookies.getCategories()!!.map { it.isEnabled })
        // The listener got exactly one choice, carrying the same categories that were stored.
        assertEquals(brookies.getCategories(), listener.choices.single().first)
        // Confirming closes the details activity.
        assertTrue(details.isFinishing)
    }

    @Test
    fun `a link's page and a category's page open from the prompt`() {
        val host = hostActivity()
        val brookies = Brookies.getInstance(host)
        brookies.initialize(ASSET)
        brookies.display(false)
        val prompt = startRequestedActivity(host) as ComponentActivity

        // Opening the policy link replaces the prompt's content inside the same activity, so the
        // accept-all button disappears.
        click(prompt, "Politique de confidentialité")
        assertTrue(texts(prompt).any { it.startsWith("Nous traitons vos données") })
        assertFalse("TOUT ACCEPTER" in texts(prompt))

        // Back returns to the prompt, where PERSONNALISER opens the details content without
        // starting a new activity.
        prompt.onBackPressedDispatcher.onBackPressed()
        settle()
        click(prompt, "PERSONNALISER")
        assertTrue("CONFIRM MY CHOICES" in texts(prompt))

        // More details opens a category's own page, which no longer shows the confirm button.
        click(prompt, "More details")
        val page = texts(prompt)
        // Passing the texts as the message prints everything on screen when the check fails.
        assertTrue(page.toString(), "Ces traceurs mesurent l'utilisation de l'application." in page)
        assertFalse(page.toString(), "CONFIRM MY CHOICES" in page)
    }

    @Test
    fun `the look follows the setters and the config's styles`() {
        val host = hostActivity()
        val brookies = Brookies.getInstance(host)
        brookies.initialize(ASSET)
        // buttonCapitalize = false is why the labels below appear in mixed case instead of
        // capitals.
        brookies.setButtonParam(buttonHeight = 40, buttonCornerRadius = 8, buttonCapitalize = false)
        brookies.setTopBarHidden(true)
        // With the policy moved to the details page, its link shows there.
        brookies.setPolicyOnDetailsPage(true)

        brookies.display(true)
        val shown = texts(startRequestedActivity(host))

        assertTrue(shown.toString(), "Tout accepter" in shown && "Confirm my choices" in shown)
        assertTrue(shown.toString(), "Politique de confidentialité" in shown)
        // Hidden, the top bar no longer shows the details page's title.
        assertFalse(shown.toString(), "Personnaliser" in shown)
        // The button background comes from the config's styles, because the setters above change
        // no color.
        assertEquals(Color(0xFFE30613), BrookiesManager.getInstance().getButtonBackgroundColor())
    }
}
