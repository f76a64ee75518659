/*
 * Robolectric tests of the prompt opened with display(false). One test checks that its content
 * comes from the asset config. The others check that each bulk button stores its choice and the
 * date, tells the listener exactly once and closes the activity. The listener is set before
 * display so that it receives the choice.
 */
package com.lanlevio.brookies

import android.app.Application
import com.lanlevio.brookies.BrookiesTestSupport.ASSET
import com.lanlevio.brookies.BrookiesTestSupport.RecordingListener
import com.lanlevio.brookies.BrookiesTestSupport.click
import com.lanlevio.brookies.BrookiesTestSupport.hostActivity
import com.lanlevio.brookies.BrookiesTestSupport.startRequestedActivity
import com.lanlevio.brookies.BrookiesTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrookiesPromptTest {

    @Before
    fun setUp() = BrookiesTestSupport.reset()

    @Test
    fun `the prompt opens from the asset config and shows its categories`() {
        val host = hostActivity()
        val brookies = Brookies.getInstance(host)
        brookies.initialize(ASSET)

        // display returns true and records a start intent on the host, which
        // startRequestedActivity then launches.
        assertTrue(brookies.display(false))
        val shown = texts(startRequestedActivity(host))

        // Category titles come from the asset config. The two bulk buttons show their titles in
        // capitals.
        assertTrue(shown.toString(), "Mesure d'audience" in shown)
        assertTrue(shown.toString(), "Publicité personnalisée" in shown)
        assertTrue(shown.toString(), "TOUT ACCEPTER" in shown && "TOUT REFUSER" in shown)
    }

    @Test
    fun `accept all stores every category on, the date, tells the listener and closes`() {
        val host = hostActivity()
        val brookies = Brookies.getInstance(host)
        val listener = RecordingListener()
        brookies.initialize(ASSET)
        brookies.setListener(listener)
        brookies.display(false)
        val prompt = startRequestedActivity(host)

        // One click stores the choice, calls the listener and finishes the activity, all before
        // settle returns.
        click(prompt, "TOUT ACCEPTER")

        val stored = brookies.getCategories()!!
        // The keys keep the config's order.
        assertEquals(listOf("gdpr_tracking", "gdpr_advertising"), stored.map { it.key() })
        assertTrue(stored.all { it.isEnabled })
        // The date exists only once a choice has been saved, and the listener receives the same
        // value as its second element.
        assertNotNull(brookies.getDate())
        assertEquals(stored, listener.choices.single().first)
        assertEquals(brookies.getDate(), listener.choices.single().second)
        // isFinishing shows the activity asked to close itself after the choice.
        assertTrue(prompt.isFinishing)
    }

    @Test
    fun `refuse all stores every category off, the date, tells the listener and closes`() {
        val host = hostActivity()
        val brookies = Brookies.getInstance(host)
        val listener = RecordingListener()
        brookies.initialize(ASSET)
        brookies.setListener(listener)
        brookies.display(false)
        val prompt = startRequestedActivity(host)

        // Same path as accept all, except that every category is stored off.
        click(prompt, "TOUT REFUSER")

        val stored = brookies.getCategories()!!
        // Refusing still stores both categories rather than an empty list.
        assertEquals(2, stored.size)
        assertTrue(stored.none { it.isEnabled })
        assertNotNull(brookies.getDate())
        assertEquals(stored, listener.choices.single().first)
        assertTrue(prompt.isFinishing)
    }
}
