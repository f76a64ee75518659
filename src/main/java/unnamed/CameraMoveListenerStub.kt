/*
 * Handles binder calls for the camera-move listener interface: transaction code 1 copies the
 * camera position from the holder's delegate into the scope's position state and replies with no
 * exception, while any other code returns false as unhandled.
 */
package unnamed

import android.os.Parcel
import android.os.RemoteException

public class CameraMoveListenerStub(
    val delegate: CameraMoveCallback
): BinderStub("com.google.android.gms.maps.internal.IOnCameraMoveListener") {
    @Throws(RemoteException::class)
    override fun handleTransaction(
        code: Int,
        data: Parcel,
        reply: Parcel
    ): Boolean {
        when (code) {
            1 -> {

                val scope = delegate.scope
                val cameraPositionState = scope.cameraPositionState
                val holder = scope.holder

                cameraPositionState.setPosition(position = try {
                    holder.delegate.getCameraPosition()
                } catch (e: RemoteException) {
                    // The failure is rethrown as ServiceException before setPosition runs, so the
                    // state keeps its old position and no reply is written.
                    throw ServiceException(e)
                })

                reply.writeNoException()
                return true

            }

            else -> return false
        }
    }
}
