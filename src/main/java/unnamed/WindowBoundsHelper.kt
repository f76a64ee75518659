/*
 * Computes an activity's window bounds by reflecting into the hidden windowConfiguration field of
 * its resource Configuration and calling getBounds on it. When the field or method is missing,
 * access is denied, or the invoked method throws, it delegates to FallbackWindowBoundsHelper.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import java.lang.reflect.InvocationTargetException

object WindowBoundsHelper : WindowBoundsProvider {

    @SuppressLint("BanUncheckedReflection", "BlockedPrivateApi")
    override fun computeWindowBounds(activity: Activity): Rect {
        return try {
            val configuration = activity.resources.configuration
            // Reads the bounds held by the hidden windowConfiguration field

            val windowConfiguration =
                Configuration::class.java.getDeclaredField("windowConfiguration")
                    .apply { isAccessible = true }.get(configuration)

            val windowConfigurationBounds =
                windowConfiguration::class.java.getDeclaredMethod("getBounds")
                    .invoke(windowConfiguration)

            // Copying gives the caller its own Rect rather than the object returned by getBounds.
            Rect(windowConfigurationBounds as Rect)

        } catch (e: NoSuchFieldException) {
            FallbackWindowBoundsHelper.computeWindowBounds(activity)
        } catch (e: NoSuchMethodException) {
            FallbackWindowBoundsHelper.computeWindowBounds(activity)
        } catch (e: IllegalAccessException) {
            FallbackWindowBoundsHelper.computeWindowBounds(activity)
        } catch (e: InvocationTargetException) {
            FallbackWindowBoundsHelper.computeWindowBounds(activity)
        }
    }
}
