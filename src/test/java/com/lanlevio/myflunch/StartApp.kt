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
 * after each prints the route and the texts on the screen and saves target/screens/NN.png.
 *
 * Steps: `tap:TEXT` (or `tap:#N`, the N-th tappable element), `type:LABEL=VALUE`, `back`, `wait:SECONDS`, `deeplink:URI`,
 * `browser:EMAIL:PASSWORD` (plays the browser on the login page shown in the web view),
 * `account:EMAIL:PASSWORD` (an account on the server stand-in, with a fidelity card),
 * `location:LATITUDE,LONGITUDE` (where the device is, location allowed).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun run() {
        val steps = (System.getProperty("steps.file")?.let { File(it).readLines() }
            ?: System.getProperty("steps", "").split(";")).map { it.trim() }.filter { it.isNotEmpty() }
        val harness = AppHarness()
        try {
            harness.launch()
            show(harness, 0, "start")
            steps.forEachIndexed { i, step ->
                val name = step.substringBefore(":")
                val arg = step.substringAfter(":", "")
                when (name) {
                    "tap" -> harness.tap(arg)
                    "type" -> harness.type(arg.substringBefore("="), arg.substringAfter("="))
                    "back" -> harness.back()
                    "wait" -> harness.settle((arg.toDouble() * 1000).toLong())
                    "deeplink" -> harness.deeplink(arg)
                    "browser" -> println("browser: " + harness.browserLogin(arg.substringBefore(":"), arg.substringAfter(":")))
                    "account" -> harness.server.addAccount(arg.substringBefore(":"), arg.substringAfter(":"), true)
                    "location" -> harness.locatedAt(arg.substringBefore(",").toDouble(), arg.substringAfter(",").toDouble())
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
        println("== $step -> route ${harness.route()}, screenshot $file")
        harness.texts().forEach { println("   $it") }
        println("   tappable: " + harness.tappables().joinToString(" | "))
    }
}
