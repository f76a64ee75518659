/*
 * Releases a MapView using the MapTagData in its tag: unregisters its component callbacks,
 * destroys its lifecycle, then clears the tag.
 */
package unnamed

import com.google.android.gms.maps.MapView

class MapViewDisposer : Function1<MapView, Unit> {
    override fun invoke(mapView: MapView) {
        val unsafeData = (mapView.tag as MapTagData)
        mapView.context.unregisterComponentCallbacks(unsafeData.componentCallbacks)

        with(unsafeData.lifecycleController) {
            // A controller still at INITIALIZED is left unchanged.
            if (currentState > EffectRegistry.State.INITIALIZED) {
                moveToState(EffectRegistry.State.DESTROYED)
            }
        }

        mapView.tag = null
    }
}
