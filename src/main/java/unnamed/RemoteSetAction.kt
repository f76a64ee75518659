/*
 * Sends the value to the holder's remote object and ignores the scope; a RemoteException is
 * rethrown wrapped in RemoteCallException.
 */
package unnamed

import android.os.RemoteException

class RemoteSetAction(
    val service: RemoteServiceHolder
) : (SetScope, SetValue) -> Unit {

    override fun invoke(
        lhs: SetScope,
        rhs: SetValue
    ) {
        try {
            service.remote.setValue(rhs)
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }
}
