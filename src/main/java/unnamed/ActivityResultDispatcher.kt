package unnamed

import androidx.activity.ComponentActivity

/**
 * Runnable that dispatches an activity result for a pending request.
 *
 * Looks up the request key from the request code, then either dispatches the result
 * if a callback is registered and the key is still pending, or stores it for later retrieval.
 */
class ActivityResultDispatcher(
    @JvmField val registry: ComponentActivity.g,
    @JvmField val requestCode: Int,
    @JvmField val result: d2.a,
) : Runnable {

    override fun run() {
        val value = result.a
        val registry: ActivityResultRegistry = this.registry
        val key = registry.a[requestCode] as String?
        if (key != null) {
            val callbackAndContract = registry.e[key] as ActivityResultRegistry.a?
            if ((if (callbackAndContract != null) callbackAndContract.a else null) == null) {
                registry.g.remove(key)
                registry.f[key] = value
                return
            }
            @Suppress("UNCHECKED_CAST")
            val callback = callbackAndContract?.a as ActivityResultCallback<Any?>
            // The callback runs only if the key was still in d. Removing it means it runs at most
            // once until the key is added again.
            if (registry.d.remove(key)) {
                callback.a(value)
            }
        }
    }
}
