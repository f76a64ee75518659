package unnamed

import android.os.Build
import java.util.Locale

/**
 * Holds a no-op hook when the build fingerprint is "robolectric", otherwise null.
 */
object RoboTestHelper
{
	@JvmField
	val robolectricHook: RobolectricHook? =
		if (Build.FINGERPRINT.lowercase(Locale.ROOT) == "robolectric") {
			object : RobolectricHook() {
				override fun onEvent(config: TestHook.Config) {}
			}
		} else {
			null
		}
}
