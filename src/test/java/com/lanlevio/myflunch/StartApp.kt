package com.lanlevio.myflunch

import com.lanlevio.myflunch.testing.AppHarness
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the app under Robolectric with the server stand-in, runs
 * the steps given in -Dsteps (separated by ';') or in the file -Dsteps.file (one a line), and
 * after each prints the route (or the activity on top), the texts on the screen, the web page shown
 * and the requests the server stand-in answered during the step, and saves target/screens/NN.png.
 *
 * Steps: `tap:TEXT` (or `tap:#N`, the N-th tappable element; a link's words in a text are touched), `type:LABEL=VALUE` (the keyboard shows),
 * `done` (the keyboard closes), `back`, `wait:SECONDS`, `deeplink:URI` (`deeplink:mail`, the last e-mail's link),
 * `browser:EMAIL:PASSWORD` (plays the browser on the login page shown in the web view),
 * `link:TEXT` (the browser follows that page's link showing TEXT),
 * `account:EMAIL:PASSWORD` (an account on the server stand-in, with a fidelity card; `:CARD` after it gives
 * the card's number, `:none` no card),
 * `location:LATITUDE,LONGITUDE` (where the device is, location allowed), `offline`, `online`,
 * `restart` (the app started again on the same device), `allow`, `deny` (the answer to the
 * permission request shown), `scan:CODE` (the camera reads CODE in the scanner shown).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun run() {
        val steps = (System.getProperty("steps.file")?.let { File(it).readLines() }
            ?: System.getProperty("steps", "").split(";")).map { it.trim() }.filter { it.isNotEmpty() }
        val harness = AppHarness()
        harness.followsActivities = true
        try {
            harness.launch()
            show(harness, 0, "start")
            steps.forEachIndexed { i, step ->
                val name = step.substringBefore(":")
                val arg = step.substringAfter(":", "")
                when (name) {
                    "tap" -> harness.tap(arg)
                    "type" -> harness.type(arg.substringBefore("="), arg.substringAfter("="))
                    "done" -> harness.done()
                    "back" -> harness.back()
                    "wait" -> harness.settle((arg.toDouble() * 1000).toLong())
                    "deeplink" -> harness.deeplink(if (arg == "mail") harness.server.lastMailLink() else arg)
                    "browser" -> println("browser: " + harness.browserLogin(arg.substringBefore(":"), arg.substringAfter(":")))
                    "link" -> println("link: " + harness.browserLink(arg))
                    "account" -> {
                        val (email, password, card) = (arg.split(":") + "").take(3)
                        val me = harness.server.addAccount(email, password, card != "none", card.takeIf { it != "none" && it.isNotEmpty() })
                        println("account: $email, card ${me["mainIdentifier"]}")
                    }
                    "location" -> harness.locatedAt(arg.substringBefore(",").toDouble(), arg.substringAfter(",").toDouble())
                    "offline", "online" -> harness.network(name == "online")
                    "restart" -> harness.restart()
                    "allow", "deny" -> harness.answerPermission(name == "allow")
                    "scan" -> if (!harness.scan(arg)) println("scan: no scanner is shown, the camera reads nothing")
                    else -> error("unknown step $step")
                }
                show(harness, i + 1, step)
            }
        } finally {
            harness.close()
        }
    }

    private fun show(harness: AppHarness, index: Int, step: String) {
        val file = File("target/screens/%02d.png".format(index))
        harness.screenshot(file)
        val shown = if (harness.activity.isFinishing) "the app closed (back to the phone's home screen)"
            else if (harness.top === harness.activity) "route ${harness.route()}" else "activity ${harness.top.javaClass.name}"
        println("== $step -> $shown, screenshot $file")
        harness.texts().forEach { println("   $it") }
        println("   tappable: " + harness.tappables().joinToString(" | "))
        harness.permissionRequest()?.let { println("   Android asks: allow ${it.joinToString()}? (allow or deny)") }
        harness.webPage()?.let { println("   web page: ${it.second}") }
        harness.opened.forEach { println("   opened outside the app: $it") }
        harness.opened.clear()
        // What the servers received during the step.
        harness.server.requests().forEach { println("   server: $it") }
        harness.server.clearRequests()
    }
}
