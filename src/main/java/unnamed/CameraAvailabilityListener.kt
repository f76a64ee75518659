/*
 * Turns each CameraManager availability callback into the same action: posting a RefreshCameraList
 * carrying the repository's emitter to CameraUpdates. The three callbacks are a change in access
 * priorities, a camera becoming available and a camera becoming unavailable. The camera id is not
 * read, so any change refreshes the whole list.
 */
package unnamed

import android.hardware.camera2.CameraManager

class CameraAvailabilityListener(
    val cameraSource: CameraRepository,
) : CameraManager.AvailabilityCallback() {
    @Suppress("UNCHECKED_CAST")
    override fun onCameraAccessPrioritiesChanged() {
        val d1 = cameraSource.emitter() as CameraUpdates.Emitter<List<CameraInfoItem>>
        CameraUpdates.post(RefreshCameraList(d1))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCameraAvailable(cameraId: String) {
        val d1 = cameraSource.emitter() as CameraUpdates.Emitter<List<CameraInfoItem>>
        CameraUpdates.post(RefreshCameraList(d1))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCameraUnavailable(cameraId: String) {
        val d1 = cameraSource.emitter() as CameraUpdates.Emitter<List<CameraInfoItem>>
        CameraUpdates.post(RefreshCameraList(d1))
    }
}
