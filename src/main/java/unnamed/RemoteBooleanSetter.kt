/*
 * Setter that forwards the boolean to the remote service's setOptionEnabled, wrapping any
 * RemoteException in a ServiceException.
 */
package unnamed

import android.os.RemoteException

class RemoteBooleanSetter(private val remote: RemoteServiceHolder) : (SetScope, Boolean) -> Unit {
    override fun invoke(scope: SetScope, value: Boolean) {
        try {
            this.remote.service.setOptionEnabled(value)
        } catch (exception: RemoteException) {
            throw ServiceException(exception)
        }
    }
}
