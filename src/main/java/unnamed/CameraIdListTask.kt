/*
 * Runnable that reads the camera id list and wraps each id in its own CameraIdEntry with no
 * physical ids. It publishes the list to the CameraManager and then passes it to the callback. On
 * CameraException it publishes and reports a CameraError instead.
 */
package unnamed

class CameraIdListTask(
    private val cameraManager: CameraManager,
    private val callback: CameraCallback,
) : Runnable {
    override fun run() {
        try {
            val cameraIdArray = cameraManager.cameraIdSource.cameraIdList

            val cameraIdList = cameraIdArray.map { cameraId ->
                CameraIdEntry(
                    cameraIds = arrayListOf(cameraId),
                    physicalCameraIds = null
                )
            }
            cameraIdList.joinToString()

            cameraManager.publish(cameraIdList, null)

            callback.onSuccess(cameraIdList)

        } catch (exception: CameraException) {
            val error = CameraError(exception)
            cameraManager.publish(null, error)
            callback.onError(error)
        }
    }
}
