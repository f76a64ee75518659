/*
 * Answers binder transactions for marker drag callbacks, with code 1 setting START, 2 setting DRAG
 * and 3 setting END on matching marker state. Each handled code reads one marker binder, wraps it
 * in a MarkerRef and walks the map state's overlays in order. Any other code returns false without
 * writing a reply.
 */
package unnamed

import android.os.Parcel

class MarkerDragListenerStub(val mapDelegate: MapDelegate) : BinderStub(
    "com.google.android.gms.maps.internal.IOnMarkerDragListener"
) {
    override fun dispatchTransact(code: Int, data: Parcel, reply: Parcel): Boolean {
        when(code) {
            1 -> {
                val imarkerProxy = MarkerProxyFactory.fromBinder(data.readStrongBinder())
                // The parcel check runs after the single binder argument is read and before any
                // overlay state changes.
                ParcelChecks.checkFullyRead(data)
                val markerRef = MarkerRef(imarkerProxy)
                // The labelled run block lets return@loop leave the whole forEach, where a plain
                // return@forEach would only move on to the next overlay.
                run loop@{
                    mapDelegate.state.overlays.forEach { overlay ->
                        if ((overlay is DraggableMarkerOverlay) && overlay.markerRef == markerRef) {
                            // The position is read from the marker at event time and copied into
                            // the overlay's position value.
                            val position = markerRef.position
                            val markerState = overlay.markerState
                            markerState.isVisible = true
                            markerState.position.value = position
                            markerState.dragState = MarkerDragEvent.START
                        } else if (overlay is MarkerEventOverlay && overlay.onDragStart.value?.invoke(markerRef) == true) {
                            // A MarkerEventOverlay whose onDragStart returns true consumes the
                            // event, so overlays after it are not visited; a null callback or a
                            // false result lets the walk continue.
                            return@loop
                        }
                    }
                }
            }

            2 -> {
                val imarkerProxy2 = MarkerProxyFactory.fromBinder(data.readStrongBinder())
                ParcelChecks.checkFullyRead(data)
                val markerRef2 = MarkerRef(imarkerProxy2)
                run loop2@{
                    mapDelegate.state.overlays.forEach { overlay ->
                        if ((overlay is DraggableMarkerOverlay) && overlay.markerRef == markerRef2) {
                            val position2 = markerRef2.position
                            val markerState2 = overlay.markerState
                            markerState2.isVisible = true
                            markerState2.position.value = position2
                            markerState2.dragState = MarkerDragEvent.DRAG
                        } else if (overlay is MarkerEventOverlay && overlay.onDrag.value?.invoke(markerRef2) == true) {
                            // Same rule as drag start, using the onDrag callback.
                            return@loop2
                        }
                    }
                }
            }

            3 -> {
                val imarkerProxy3 = MarkerProxyFactory.fromBinder(data.readStrongBinder())
                ParcelChecks.checkFullyRead(data)
                val markerRef3 = MarkerRef(imarkerProxy3)
                run loop3@{
                    mapDelegate.state.overlays.forEach { overlay ->
                        if ((overlay is DraggableMarkerOverlay) && overlay.markerRef == markerRef3) {
                            val position3 = markerRef3.position
                            val markerState3 = overlay.markerState
                            markerState3.isVisible = true
                            markerState3.position.value = position3
                            // Visibility is set true and then false, so after drag end this marker
                            // state is left hidden.
                            markerState3.isVisible = false
                            markerState3.dragState = MarkerDragEvent.END
                        } else if (overlay is MarkerEventOverlay && overlay.onDragEnd.value?.invoke(markerRef3) == true) {
                            // Same rule as drag start, using the onDragEnd callback.
                            return@loop3
                        }
                    }
                }
            }

            else -> return false
        }

        // Reached only for codes 1 to 3, so only those get a no-exception reply and a true result.
        reply.writeNoException()
        return true
    }
}
