/*
 * Sets the enabled flag of an overlay's remote marker and rethrows any RemoteException wrapped in
 * a ServiceException.
 */
package unnamed

import android.os.RemoteException

class RemoteFlagUpdateFunction : Function2<DraggableMarkerOverlay, Boolean, Unit> {

    override fun invoke(overlay: DraggableMarkerOverlay, value: Boolean) {
        val marker = overlay.marker
        try {
            marker.remote.setEnabled(value)
        } catch (e: RemoteException) {
            throw ServiceException(e)
        }
    }
}
