/*
 * Provides the steps the consent tests share. It resets the module's static singletons by
 * reflection, creates a host activity and launches whichever activity the module requested. It
 * also finds and drives Compose semantics nodes under an activity's window. The looper helpers
 * keep the paused main thread moving: call settle after any UI action, and waitUntil while network
 * or database work runs elsewhere. RecordingListener collects callbacks for the assertions.
 */
package com.lanlevio.brookies

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.lanlevio.brookies.db.BrookiesDatabase
import com.lanlevio.brookies.manager.BrookiesListener
import com.lanlevio.brookies.manager.BrookiesManager
import com.lanlevio.brookies.models.Category
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared steps of the consent module's tests. */
object BrookiesTestSupport {

    const val ASSET = "brookies.json"

    /** The module keeps its instances in statics, which outlive a Robolectric test: start each test afresh. */
    fun reset() {
        // The database singleton is closed before it is cleared, so its connection does not
        // outlive the test.
        val database = BrookiesDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (database.get(null) as BrookiesDatabase?)?.close()
        database.set(null, null)
        // Clearing both singletons keeps the next test from seeing this test's instances or
        // context.
        Brookies::class.java.getDeclaredField("brookiesInstance").apply { isAccessible = true }.set(null, null)
        BrookiesManager::class.java.getDeclaredField("brookiesManagerInstance").apply { isAccessible = true }.set(null, null)
        // The library's shared factory keeps the first test's Application, and would hand it to
        // the module's AndroidViewModel in later tests.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * setup drives the activity to the resumed state, so it can start other activities.
     */
    fun hostActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Runs the main looper, frames included, until the UI has settled. */
    fun settle() {
        // Twenty 20 ms steps advance the main looper by 400 ms in total, running the frames and
        // posted work a click queues.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    /** Runs the main looper until [done] holds, while other threads (network, database) work. */
    fun waitUntil(timeoutMillis: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            // Fails with "timed out" after 15 s by default instead of hanging the test.
            check(System.currentTimeMillis() < end) { "timed out" }
            // idle runs what is queued on the main thread, and the sleep gives background threads
            // time to post their results.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Starts the activity that [host] asked for, as Android would. */
    fun startRequestedActivity(host: Activity): Activity {
        // Robolectric records started intents instead of launching them. This takes the next
        // intent and fails if there is none.
        val intent: Intent = shadowOf(host).nextStartedActivity ?: error("no activity was started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val roots = mutableListOf<ViewRootForTest>()
        // A depth-first walk of the view tree collects every Compose root, since one window can
        // hold several.
        fun walk(view: View) {
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        val all = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) {
            all += node
            node.children.forEach(::collect)
        }
        roots.forEach { collect(it.semanticsOwner.rootSemanticsNode) }
        return all
    }

    /**
     * A node without a Text property yields an empty list.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The texts on screen. */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { it.texts() }

    /** Clicks the clickable element that shows [text] (buttons show their titles in capitals by default). */
    fun click(activity: Activity, text: String) {
        // The text must equal one of the node's texts exactly. first throws NoSuchElementException
        // when no clickable node shows it.
        val node = nodes(activity).first { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
        // Calls the OnClick action directly, as a tap would, and then settles.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Flips the [index]th switch on screen. */
    fun toggle(activity: Activity, index: Int) {
        // Switches are counted in tree order, so index 0 is the first toggleable node found.
        val switches = nodes(activity).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        switches[index].config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Records what the module tells its listener. */
    class RecordingListener : BrookiesListener {
        /**
         * Counts isReady calls, and waitUntil polls this count from the test thread.
         */
        var ready = 0
        val failures = mutableListOf<Exception>()
        /**
         * Each entry pairs the categories with the date received, in call order.
         */
        val choices = mutableListOf<Pair<List<Category>, Long?>>()

        override fun isReady() {
            ready++
        }

        override fun onFail(exception: Exception) {
            failures += exception
        }

        override fun choiceHasChanged(categories: List<Category>, date: Long?) {
            choices += categories to date
        }
    }
}
