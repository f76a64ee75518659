// Stand-in for the Matomo SDK's `Matomo` singleton (org.matomo.sdk:tracker), which no registry
// here serves: only the members the app calls. It holds the application context that the
// trackers are built on; MainActivity creates the one instance.
package unnamed

import android.content.Context

class AppConfig(context: Context) {
    val context: Context = context.applicationContext ?: context

    companion object {
        @Volatile
        @JvmStatic
        var instance: AppConfig? = null
    }
}
