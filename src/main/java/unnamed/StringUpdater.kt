/*
 * Sets a marker's text through its delegate, then calls showInfoWindow again if the info window is
 * currently shown. Each remote call's RemoteException is rethrown as a ServiceException.
 */
package unnamed

import android.os.RemoteException

class StringUpdater : (DraggableMarkerOverlay, String) -> Unit {
    override fun invoke(overlay: DraggableMarkerOverlay, value: String) {
        var marker = overlay.marker.delegate
        try {
            marker.setText(value)
        } catch (e: RemoteException) {
            throw ServiceException(e)
        }
        val isInfoWindowShown = try {
            marker.isInfoWindowShown()
        } catch (e: RemoteException) {
            throw ServiceException(e)
        }
        // The window is re-shown only after the text is set, and only if it was already open; a
        // closed window stays closed.
        if (isInfoWindowShown) {
            try {
                marker.showInfoWindow()
            } catch (e: RemoteException) {
                throw ServiceException(e)
            }
        }
    }
}
