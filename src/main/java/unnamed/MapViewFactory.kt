/*
 * Creates a MapView from a supplied factory and registers component callbacks for it on the
 * context. It tags the view with those callbacks and with a lifecycle object that an attach-state
 * listener drives.
 */
package unnamed

import android.content.Context
import com.google.android.gms.maps.MapView

class MapViewFactory(
  val viewFactory: (Context, Any?) -> Any?,
  val argsProvider: () -> Any?
) : (Context) -> MapView {
  override fun invoke(context: Context): MapView {
    // The cast throws ClassCastException if viewFactory returns anything other than a MapView.
    val mapView = viewFactory(context, argsProvider()) as MapView

    val callbacks = MapComponentCallbacks(mapView)

    context.registerComponentCallbacks(callbacks)

    val mapLifecycle = MapLifecycle(mapView)
    mapView.setTag(MapTagData(callbacks, mapLifecycle))
    mapView.addOnAttachStateChangeListener(MapLifecycleAttachListener(mapLifecycle))

    return mapView
  }
}
