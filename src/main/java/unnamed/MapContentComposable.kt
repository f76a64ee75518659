/*
 * Emits the map node for a composable map and keeps it in step with MapState. It reads density and
 * layout direction, remembers a factory for the node, and creates or reuses the node. Every map
 * property, UI setting and the camera state is then pushed through ComposeUpdater, one updater
 * object per value. After the node, it attaches map listeners and provides the camera state to the
 * nested content lambda.
 */
package unnamed

import kotlin.Unit

class MapContentComposable(
    val state: MapState,
    val content: (Composer, Int) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 and whether the low two bits differ from 2 decide if the body runs; otherwise the
        // whole group is skipped.
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            composer.startReplaceableGroup(-1929098053)
            val mapApplier = composer.node as MapApplier
            val viewApplier = composer.node as MapApplier
            // Once the map has loaded, its view gets importantForAccessibility 4, the Android
            // value that hides it and its descendants from accessibility services. mapLoaded must
            // hold a Boolean or the cast throws.
            if (state.mapLoaded.value as Boolean) viewApplier.mapView.setImportantForAccessibility(4)
            val v = composer.consume(CompositionLocals.localDensity) as ScreenDensity
            val v1 = composer.consume(CompositionLocals.localLayoutDirection) as LayoutDirectionMode
            val d = mapApplier.map
            // The node factory captures state, the map, density and layout direction. It is
            // rebuilt when any of them changes, with the map compared by instance and the
            // direction by ordinal.
            val invalid = composer.changed(state) or composer.changedInstance(d) or composer.changed(v) or
                composer.changed(v1.ordinal)
            var factory = composer.rememberedValue()
            if (invalid || factory === Composer.Empty) {
                factory = MapContentCallback(state, d, v, v1)
                composer.updateRememberedValue(factory)
            }
            @Suppress("UNCHECKED_CAST")
            val dispatcher = factory as () -> Any?
            if (composer.node !is MapApplier) {
                ComposeErrors.invalidApplier()
            }
            composer.startNode()
            // The factory runs only while inserting. On recomposition the existing node is reused
            // and only the updaters below act on it.
            if (composer.inserting) {
                composer.createNode(dispatcher)
            } else {
                composer.useNode()
            }
            // Density, layout direction, map id, content padding and camera go through update. The
            // other values go through set, each with an updater bound to the map d.
            ComposeUpdater.update(composer, v, MapDensityUpdate.instance)
            ComposeUpdater.update(composer, v1, MapLayoutUpdate.instance)
            ComposeUpdater.update(composer, state.id.value as String?, MapIdUpdate.instance)
            ComposeUpdater.update(composer, state.contentPadding.value as ContentPadding?, MapAreaUpdate(d))
            ComposeUpdater.set(composer, state.style.value as MapStyleConfig?, MapStyleUpdate(d))
            // The buildings, indoor, my-location and traffic flags, then the camera target bounds
            // and the style options, as the state holds them.
            ComposeUpdater.set(composer, state.properties().isBuildingEnabled, MapFlagUpdate1(d))
            ComposeUpdater.set(composer, state.properties().isIndoorEnabled, MapFlagUpdate2(d))
            ComposeUpdater.set(composer, state.properties().isMyLocationEnabled, MapFlagUpdate3(d))
            ComposeUpdater.set(composer, state.properties().isTrafficEnabled, MapFlagUpdate4(d))
            ComposeUpdater.set(composer, state.properties().latLngBoundsForCameraTarget, MapNullUpdate1(d))
            ComposeUpdater.set(composer, state.properties().mapStyleOptions, MapNullUpdate2(d))
            ComposeUpdater.set(composer, state.properties().mapType, MapValueUpdate1(d))
            ComposeUpdater.set(composer, state.properties().maxZoomPreference, MapValueUpdate2(d))
            ComposeUpdater.set(composer, state.properties().minZoomPreference, MapValueUpdate3(d))
            ComposeUpdater.set(composer, state.typeIndex.value as Int?, MapIntUpdate(d))
            ComposeUpdater.set(composer, state.uiSettings().compassEnabled, MapSettingUpdate1(d))
            ComposeUpdater.set(composer, state.uiSettings().indoorLevelPickerEnabled, MapSettingUpdate2(d))
            ComposeUpdater.set(composer, state.uiSettings().mapToolbarEnabled, MapSettingUpdate3(d))
            ComposeUpdater.set(composer, state.uiSettings().myLocationButtonEnabled, MapSettingUpdate4(d))
            ComposeUpdater.set(composer, state.uiSettings().rotationGesturesEnabled, MapSettingUpdate5(d))
            ComposeUpdater.set(composer, state.uiSettings().scrollGesturesEnabled, MapSettingUpdate6(d))
            ComposeUpdater.set(
                composer,
                state.uiSettings().scrollGesturesEnabledDuringRotateOrZoom,
                MapSettingUpdate7(d)
            )
            ComposeUpdater.set(composer, state.uiSettings().tiltGesturesEnabled, MapSettingUpdate8(d))
            ComposeUpdater.set(composer, state.uiSettings().zoomControlsEnabled, MapSettingUpdate9(d, 0))
            ComposeUpdater.set(composer, state.uiSettings().zoomGesturesEnabled, MapSettingUpdate10(d))
            // The same holder c supplies the camera state both to the node and to the composition
            // local seen by content.
            val c = state.cameraState
            ComposeUpdater.update(composer, c.value as CameraPositionState?, MapCameraUpdate.instance)
            composer.endNode()
            composer.endReplaceableGroup()
            // Listeners are attached after the node's group has closed and before the content
            // lambda is composed.
            MapListenersEffect.attach(composer, 0)
            CompositionProvider.provide(
                CameraLocals.localCamera.provides(c.value as CameraPositionState?),
                content,
                composer,
                8
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
