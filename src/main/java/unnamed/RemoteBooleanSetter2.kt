package unnamed

import android.os.RemoteException

/** Forwards a boolean property value to the remote service, wrapping remote failures. */
class RemoteBooleanSetter2(private val wrapper: RemoteServiceHolder) : (PropertyTarget, Boolean) -> Unit {
    /**
     * target is not used; the value goes straight to the service. RemoteException is rethrown as
     * ServiceException.
     */
    override fun invoke(target: PropertyTarget, value: Boolean) {
        try {
            wrapper.service.setBooleanOption(value)
        } catch (e: RemoteException) {
            throw ServiceException(e)
        }
    }
}
