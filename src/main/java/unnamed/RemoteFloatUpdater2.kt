/*
 * Pushes the float to the overlay's map object through its service's setFloatProperty, turning a
 * RemoteException into a ServiceException.
 */
package unnamed

import android.os.RemoteException

class RemoteFloatUpdater2() : (DraggableMarkerOverlay, Float) -> Unit {
    override fun invoke(overlay: DraggableMarkerOverlay, value: Float) {
        val mapObject = overlay.mapObject
        try {
            mapObject.service.setFloatProperty(value)
        } catch (exception: RemoteException) {
            throw ServiceException(exception)
        }
    }
}
