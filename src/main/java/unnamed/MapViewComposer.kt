/*
 * Hosts Compose content on a Google MapView. It waits for the GoogleMap to be ready, then builds a
 * composition over it through MapNodeApplier. The composition stays alive until the calling
 * coroutine is cancelled.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import com.google.android.gms.maps.MapView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.awaitCancellation

class MapViewComposer(
    private val mapView: MapView,
    private val options: MapOptions,
    private val compositionContext: CompositionContext,
    private val provider: MapState,
    private val content: @Composable () -> Unit,
) {
    suspend fun compose() {
        // getMapAsync reports through a callback, so the coroutine suspends here until the map
        // instance is delivered.
        val map = suspendCoroutine { continuation ->
            mapView.getMapAsync(continuation::resume)
        }
        val container = MapNodeApplier(
            root = map,
            mapView = mapView,
            mapOptions = options,
        )
        Composition(container, compositionContext).run {
            try {
                setContent { MapContentComposable(provider, content) }
                // This suspends forever, so compose only returns by cancellation, and the finally
                // block then disposes the composition.
                awaitCancellation()
            } finally {
                dispose()
            }
        }
    }
}
