/*
 * Moves the overlay's marker by passing the LatLng to its remote delegate's setPosition, and
 * rethrows a RemoteException wrapped in RemoteCallException.
 */
package unnamed

import android.os.RemoteException
import com.google.android.gms.maps.model.LatLng

class PositionUpdater : (DraggableMarkerOverlay, LatLng) -> Unit {
  override fun invoke(
    p0: DraggableMarkerOverlay,
    p1: LatLng,
  ) {
    val marker = p0.marker
    try {
      marker.remoteDelegate.setPosition(p1)
    } catch (e: RemoteException) {
      throw RemoteCallException(e)
    }
  }
}
