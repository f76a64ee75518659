/*
 * Robolectric tests of how Brookies initializes: a malformed base URL is rejected, an offline
 * start falls back to the bundled asset config, and a reachable stub server supplies its own
 * config. BrookiesTestSupport resets the shared state before and after each test, and tearDown
 * also stops any server that was started. Each success test waits for the recording listener to
 * report readiness. It then reads the result from the BrookiesManager singleton and requires that
 * the listener recorded no failures.
 */
package com.lanlevio.brookies

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.lanlevio.brookies.BrookiesTestSupport.ASSET
import com.lanlevio.brookies.BrookiesTestSupport.RecordingListener
import com.lanlevio.brookies.BrookiesTestSupport.hostActivity
import com.lanlevio.brookies.BrookiesTestSupport.waitUntil
import com.lanlevio.brookies.manager.BrookiesManager
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrookiesRemoteConfigTest {

    /**
     * Only the server test sets this; the other tests leave it null, so tearDown skips the stop.
     */
    private var server: StubServer? = null

    @Before
    fun setUp() = BrookiesTestSupport.reset()

    @After
    fun tearDown() {
        server?.stop()
        BrookiesTestSupport.reset()
    }

    @Test
    fun `initialize with an invalid base URL throws`() {
        val brookies = Brookies.getInstance(hostActivity())

        // initialize throws right away from the call itself, so no listener or wait is needed.
        assertThrows(IllegalArgumentException::class.java) { brookies.initialize("token", "not a url") }
    }

    @Test
    fun `without a connection the asset config is used`() {
        val host = hostActivity()
        // Clearing the active network makes the device look offline, so initialize has to take the
        // asset config instead of the given URL.
        shadowOf(host.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val brookies = Brookies.getInstance(host)
        val listener = RecordingListener()
        brookies.setListener(listener)

        brookies.initialize("token", "http://127.0.0.1:9/", "fr", ASSET)
        // initialize finishes asynchronously, so the assertions wait for the listener's ready
        // callback.
        waitUntil { listener.ready > 0 }

        val data = BrookiesManager.getInstance().brookiesData!!
        assertEquals("Gestion des cookies", data.titleShort())
        assertEquals(listOf("gdpr_tracking", "gdpr_advertising"), data.categories().map { it.key() })
        assertTrue(listener.failures.isEmpty())
    }

    @Test
    fun `the config from the server stand-in is used when it answers, its token kept out of the log`() {
        server = StubServer.start(0)
        val brookies = Brookies.getInstance(hostActivity())
        val listener = RecordingListener()
        brookies.setListener(listener)
        val okHttpLog = Logger.getLogger(OkHttpClient::class.java.name) // OkHttp's log on the JVM
        val logged = mutableListOf<String>()
        // Collects every OkHttp log message, so the test can check afterwards that the token never
        // appears in them.
        val log = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        okHttpLog.addHandler(log)

        brookies.initialize("secret-token", server!!.url() + "/", "fr", ASSET)
        waitUntil { listener.ready > 0 }
        // The handler is removed before the assertion, so a failing check does not leave it
        // attached to the shared logger.
        okHttpLog.removeHandler(log)
        assertTrue(logged.none { it.contains("secret-token") })

        val data = BrookiesManager.getInstance().brookiesData!!
        assertEquals("Vos choix de confidentialité", data.titleShort())
        // Three categories, against the asset's two, show that the server's config was used
        // instead of the asset one.
        assertEquals(listOf("gdpr_necessary", "gdpr_tracking", "gdpr_advertising"), data.categories().map { it.key() })
        assertTrue(listener.failures.isEmpty())
    }
}
