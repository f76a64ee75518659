/*
 * Handles incoming binder calls for a marker-click listener. Transaction code 1 reads the clicked
 * marker, asks the owner's overlays whether one consumed the click, and replies with that answer.
 * Any other code returns false, meaning the transaction is unhandled.
 */
package unnamed

import android.os.Parcel
import android.os.RemoteException

/**
 * Binder listener that reports whether one of the map's overlays handled a marker click.
 */
class MarkerClickListenerStub(
    private val owner: MapOwner
) : BinderStub(
    "com.google.android.gms.maps.internal.IOnMarkerClickListener"
) {

    @Throws(RemoteException::class)
    override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel): Boolean {
        return when (code) {
            1 -> {
                val markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder())
                ParcelChecks.enforceNoDataAvail(data)
                // The received delegate is wrapped as a MarkerHandle so that draggable overlays
                // can compare it with their own marker.
                val markerRef = MarkerHandle(markerDelegate)
                // any stops at the first overlay that returns true, so later overlays are not
                // asked. A draggable overlay answers only for its own marker, while an event
                // overlay's listener is offered every click. A missing listener counts as false.
                val hasClickListener = owner.overlayHost.overlays.any { overlay ->
                    when {
                        overlay is DraggableMarkerOverlay && overlay.marker == markerRef ->
                            overlay.clickListener?.invoke(markerRef) == true

                        overlay is MarkerEventOverlay ->
                            overlay.clickListener.value?.invoke(markerRef) == true

                        else -> false
                    }
                }

                // The reply holds no exception, followed by 1 if the click was handled and 0 if
                // not.
                reply.writeNoException()
                reply.writeInt(if (hasClickListener) 1 else 0)
                true
            }


            else -> false
        }
    }
}
