/*
 * Builds Handlers whose messages are asynchronous. On API 28 and above it uses
 * Handler.createAsync, and below that the hidden (Looper, Callback, Boolean) constructor, both
 * reached by reflection. A handler for the main looper is wrapped as a coroutine dispatcher.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {
    @JvmField
    val ZERO = 0

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Built when the object is first initialized, and any failure leaves it null instead of
     * throwing.
     */
    private val mainDispatcher: HandlerDispatcher? = runCatching {
        createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            val handler = Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper)
            return handler as Handler
        }
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // No async constructor available: fall back to a plain handler
            return Handler(looper)
        }
        // The callback is null and TRUE is the async flag passed to the hidden constructor.
        return constructor.newInstance(looper, null, java.lang.Boolean.TRUE)
    }
}
