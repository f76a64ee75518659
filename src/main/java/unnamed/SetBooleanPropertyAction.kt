/*
 * Sets the enabled flag on the map handle's settings delegate, rethrowing RemoteException wrapped
 * in RemoteCallException.
 */
package unnamed

import android.os.RemoteException

class SetBooleanPropertyAction(
    val map: MapHandle,
) : (MapPropertiesTarget, Boolean) -> Unit {
    override fun invoke(target: MapPropertiesTarget, enabled: Boolean) {
        val settings = map.settings()
        try {
            settings.delegate.setEnabled(enabled)
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }
}
