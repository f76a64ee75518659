/*
 * Holds a map marker's position, visibility, last drag event and attached marker reference as
 * mutable state, with a rule that only one marker is attached at a time.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng

class MarkerStateHolder(position: LatLng) {
    val position: MutableState<LatLng> = createState(position)

    val visible: MutableState<Boolean> = createState(false)

    val dragState: MutableState<MarkerDragEvent> = createState(MarkerDragEvent.END)

    /**
     * Passing null when nothing is attached does nothing, and attaching while a marker is present
     * throws. To detach, pass null first, then attach the next marker.
     */
    fun setMarker(marker: MarkerRef?) {
        if (markerNodeState.value == null && marker == null) {
            return
        } else if (markerNodeState.value != null && marker != null) {
            throw IllegalStateException("MarkerState may only be associated with one Marker at a time.")
        }
        markerNodeState.value = marker
    }

    fun setDragState(dragEvent: MarkerDragEvent) {
        dragState.value = dragEvent
    }

    fun setVisible(visible: Boolean) {
        this.visible.value = visible
    }

    val markerNodeState: MutableState<MarkerRef?> = createState(null)

}
