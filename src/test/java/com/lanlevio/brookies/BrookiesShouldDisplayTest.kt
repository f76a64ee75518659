/*
 * Checks the display decision over time: true before any choice, false right after refusing, and
 * true again once the saved date lies further back than the config's validity. Instead of waiting,
 * the test rewrites the stored save date in the default preferences, which is where the module
 * reads it.
 */
package com.lanlevio.brookies

import android.app.Application
import com.lanlevio.brookies.BrookiesTestSupport.ASSET
import com.lanlevio.brookies.BrookiesTestSupport.click
import com.lanlevio.brookies.BrookiesTestSupport.hostActivity
import com.lanlevio.brookies.BrookiesTestSupport.startRequestedActivity
import com.lanlevio.brookies.manager.BrookiesManager
import com.lanlevio.brookies.util.Constant
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.PreferencesProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrookiesShouldDisplayTest {

    @Before
    fun setUp() = BrookiesTestSupport.reset()

    @Test
    fun `shouldDisplay is false after a choice and true again once the validity has passed`() {
        val host = hostActivity()
        val brookies = Brookies.getInstance(host)
        brookies.initialize(ASSET)
        assertTrue(brookies.shouldDisplay())

        brookies.display(false)
        // Any choice counts here, because refusing saves the date just as accepting does.
        click(startRequestedActivity(host), "TOUT REFUSER")
        assertFalse(brookies.shouldDisplay())

        // The choice was made longer ago than the config's validity (in seconds).
        val validity = BrookiesManager.getInstance().brookiesData!!.validity!!
        // The date is set 60 seconds past the limit. With a validity of 3600 s, it becomes now
        // minus 3,660,000 ms.
        PreferencesProvider.defaultPreferences(host).edit()
            .putLong(Constant.PREF_SAVE_DATE, System.currentTimeMillis() - (validity + 60) * 1000).apply()
        assertTrue(brookies.shouldDisplay())
    }
}
