/*
 * Exposes a CameraInfoSource through the FlashCameraInfo interface by forwarding callbacks, state
 * and timestamp.
 */
package unnamed;

public final class FlashCameraInfoDelegate implements FlashCameraInfo {

    public final CameraInfoSource delegate;

    public FlashCameraInfoDelegate(CameraInfoSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void addCallback(CameraCallbacks.CameraCallback callback) {
        this.delegate.addCallback(callback);
    }

    @Override
    public final CaptureState getState() {
        return this.delegate.getState();
    }

    @Override
    public final int getFlashMode() {
        // The flash mode is the constant 0, whatever the source reports.
        return 0;
    }

    @Override
    public final int getFlashState() {
        // The flash state is converted from the source's torch state through toFlashState.
        return this.delegate.getTorchState().toFlashState();
    }

    @Override
    public final long getTimestamp() {
        return this.delegate.getTimestamp();
    }
}
