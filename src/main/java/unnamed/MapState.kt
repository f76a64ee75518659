/*
 * Holds map state as separate state holders made by AnimationHelpers.stateOf. These cover the load
 * flag, load error, camera position, content padding, last event, map properties, UI settings and
 * id. Properties and UI settings are exposed only through getters.
 */
package unnamed

class MapState(
    cameraPositionState: CameraPositionHolder,
    contentPadding: MapContentPadding,
    mapProperties: MapDisplayProperties,
    mapUiSettings: MapUiConfig?,
    mapId: Int?
) {
    /**
     * The map starts not loaded, with no error and no event.
     */
    val mapLoaded = AnimationHelpers.stateOf(false)
    val loadError = AnimationHelpers.stateOf(null)
    val cameraPositionState = AnimationHelpers.stateOf(cameraPositionState)
    val contentPadding = AnimationHelpers.stateOf(contentPadding)
    val lastEvent = AnimationHelpers.stateOf(null)
    private val mapProperties = AnimationHelpers.stateOf(mapProperties)
    private val mapUiSettings = AnimationHelpers.stateOf(mapUiSettings)
    private val mapId = AnimationHelpers.stateOf(mapId)

    fun getMapProperties() = mapProperties.value

    fun getMapUiSettings() = mapUiSettings.value
}
