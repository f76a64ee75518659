package unnamed

import android.app.ActivityManager
import android.content.Context

// The memory the system gives this app (its memory class), in bytes: what the image memory cache
// takes its share of.
val Context.maxMemoryCacheSize: Int
    get() = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass * 1024 * 1024
