/*
 * Base for camera filters. The companion builds four filter instances once, on first use, and
 * isCameraAllowed admits every camera unless a subclass overrides it.
 */
package unnamed

public abstract class CameraFilter {

    public companion object {
        init {
            AspectRatioFilter()
            BackCameraFilter()
            UseCaseTypeFilter(UseCaseTypeFilter.Type.PREVIEW)
            PrimaryCameraFilter()
        }
    }

    public abstract val cameraConfig: CameraCapability

    init {
        lazy(CameraFilterLazyInit(this))
    }

    public open fun isCameraAllowed(
        cameraInfoInternal: CameraInfoInternal,
        effects: ResolvedEffects
    ): Boolean = true
}
