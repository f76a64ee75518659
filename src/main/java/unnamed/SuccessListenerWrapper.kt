/*
 * Adapts a nullable location to a two-argument coordinate callback, which is called exactly once
 * per invocation.
 */
package unnamed

import android.location.Location

/**
 * Hands a found location's coordinates to [onLocation]; with no location both are null.
 */
class SuccessListenerWrapper(private val onLocation: (Double?, Double?) -> Unit) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        onLocation(location?.latitude, location?.longitude)
    }
}
