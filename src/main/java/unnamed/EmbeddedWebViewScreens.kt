/*
 * Hosts a Google Maps view inside Compose through AndroidView, or shows an empty box in previews.
 * The map is built only when Io0.c.value equals xw0.SUCCESS; otherwise an effect runs
 * MapsInitializer off the main thread. Each recomposition rewrites the fields of a remembered
 * listener holder and a remembered MapState. A remembered MapViewUpdate, which holds both along
 * with the subcomposition holder and the latest lastEvent, applies them to the view.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.maps.MapsInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EmbeddedWebViewScreens {
    @Composable
    fun GoogleMaps(
        modifier: Modifier,
        cameraPositionState: yv,
        onBackRequested: () -> Any? = remember { DefaultOptionsFactory() },
        mapProperties: MapPropertiesConfig = MapPropertiesDefaults.DEFAULT,
        mapUiSettings: EmbeddedWebViewTimeout,
        contentPadding: IV = IV.a,
        onEvent: Y91 = PaddingDefaults.NONE,
        mapId: Function2<*, *, *> = remember { DefaultMapViewCreator.INSTANCE },
        lastEvent: MapLoadedEvent
    ) {
        // Previews only get an empty box with the requested modifier
        if (LocalInspectionMode.current) {
            Box(modifier = modifier)
            return
        }
        if (Io0.c.value != xw0.SUCCESS) {
            val context = LocalContext.current
            // Keyed on Unit, so the initializer runs once while this branch stays in composition;
            // Dispatchers.Default keeps it off the UI thread.
            LaunchedEffect(Unit) {
                withContext(Dispatchers.Default) {
                    MapsInitializer.initialize(context)
                }
            }
        }
        if (Io0.c.value == xw0.SUCCESS) {
            // Remembered once, with its fields overwritten on every recomposition so the update
            // callback, which holds this same instance, sees current values; only indoorListener
            // gets an argument, from contentPadding, and every other listener is set to null.
            val listeners = remember { MapListenersState() }
            listeners.indoorListener = contentPadding
            listeners.onMapClick = null
            listeners.onMapLongClick = null
            listeners.onMapLoaded = null
            listeners.onMyLocationButtonClick = null
            listeners.onMyLocationClick = null
            listeners.onPoiClick = null
            // Constructor arguments only count on the first composition; the assignments below
            // replace them each time, resetting mapLoaded to false and loadError, locationSource
            // and mapId to null.
            val clientState = remember {
                MapState(cameraPositionState, onEvent, mapProperties, mapUiSettings, null)
            }
            clientState.mapLoaded = false
            clientState.loadError = null
            clientState.cameraPositionState = cameraPositionState
            clientState.contentPadding = onEvent
            clientState.locationSource = null
            clientState.mapProperties = mapProperties
            clientState.mapUiSettings = mapUiSettings
            clientState.mapId = null
            val compositionContext = rememberCompositionContext()
            // Lets the update callback read the newest lastEvent without being rebuilt when it
            // changes.
            val currentEvent = rememberUpdatedState(lastEvent)
            val subcomposition = remember { mutableStateOf<Composition?>(null) }
            val scope = rememberCoroutineScope()
            // Captures mapId and onBackRequested from the first composition only.
            val factory = remember { MapViewFactory(mapId, onBackRequested) }
            val onReset = remember { MapViewReset() }
            val onRelease = remember { MapViewRelease() }
            // Every key is a remembered object, so this callback is normally created once and
            // reused.
            val update = remember(scope, clientState, compositionContext, listeners, currentEvent) {
                MapViewUpdate(scope, clientState, compositionContext, listeners, subcomposition, currentEvent)
            }
            AndroidView(
                factory = factory,
                modifier = modifier,
                onReset = onReset,
                onRelease = onRelease,
                update = update
            )
        }
    }
}
