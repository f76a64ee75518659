/*
 * Builds the memory cache by passing a fraction to setPercentage: 0.2 normally, or 0.15 when the
 * ActivityManager reports a low-RAM device.
 */
package unnamed

import android.app.ActivityManager

class MemoryCacheSizeProvider(private val builder: MemoryCacheConfigBuilder) : () -> MemoryCache {
    override fun invoke(): MemoryCache {
        val memoryCacheBuilder = MemoryCacheBuilder()
        var percentageForImageCache = 0.2
        val appContext = this.builder.appContext
        // A null service trips the !!. That failure, like any other exception here, is caught and
        // leaves 0.2 in place.
        try {
            val systemService =
                ContextCompat.getSystemService(appContext, ActivityManager::class.java)
            if (systemService!!.isLowRamDevice) {
                percentageForImageCache = 0.15
            }
        } catch (e: Exception) {
        }
        memoryCacheBuilder.setPercentage(percentageForImageCache, appContext)
        return memoryCacheBuilder.build()
    }
}
