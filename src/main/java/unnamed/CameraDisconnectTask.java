/*
 * Runnable that, when run, passes the held camera device to the onDisconnected method of the
 * callback wrapped inside the given ExecutorStateCallback. The event is delivered on whichever
 * thread runs this task.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

public final class CameraDisconnectTask implements Runnable {
  public final CameraDeviceCallbacks.ExecutorStateCallback callback;
  public final CameraDevice cameraDevice;

  public CameraDisconnectTask(CameraDeviceCallbacks.ExecutorStateCallback callback, CameraDevice cameraDevice) {
    this.callback = callback;
    this.cameraDevice = cameraDevice;
  }

  @Override
  public final void run() {
    callback.wrappedCallback.onDisconnected(cameraDevice);
  }
}
