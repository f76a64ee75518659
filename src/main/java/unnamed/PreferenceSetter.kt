/*
 * Sets the enabled flag on the service obtained from the holder. A RemoteException from that call
 * is rethrown as a wrapping ServiceException.
 */
package unnamed

import android.os.RemoteException

class PreferenceSetter(
    private val preferences: RemoteServiceHolder
) : (SetScope, Boolean) -> Unit {
    override fun invoke(scope: SetScope, value: Boolean) {
        // The service is fetched on every call, outside the try, so only setEnabled's
        // RemoteException is wrapped.
        val service = preferences.service()
        try {
            service.delegate.setEnabled(value)
        } catch (e: RemoteException) {
            throw ServiceException(e)
        }
    }
}
