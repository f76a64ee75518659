/*
 * Sets an int property on the holder's delegate. Null values are skipped, and any RemoteException
 * is rethrown as ServiceException.
 */
package unnamed

import android.os.RemoteException

class RemoteIntSetter(val target: RemoteServiceHolder) : (SetScope, Int?) -> Unit {
    override fun invoke(scope: SetScope, value: Int?) {
        try {
            if (value != null) {
                target.delegate.setIntProperty(value)
            }
        } catch (remoteException: RemoteException) {
            throw ServiceException(remoteException)
        }
    }
}
