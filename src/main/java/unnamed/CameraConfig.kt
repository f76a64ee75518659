/*
 * Enumerates four camera settings: dynamic range, frame-rate range, video stabilization and image
 * format.
 */
package unnamed

enum class CameraConfig {DYNAMIC_RANGE, FPS_RANGE, VIDEO_STABILIZATION, IMAGE_FORMAT}
