package unnamed

import android.os.RemoteException

/** Forwards a packed pair of floats to the remote service, wrapping remote failures. */
class RemoteVectorUpdater : (DraggableMarkerOverlay, FloatDelta) -> Unit {
    override fun invoke(overlay: DraggableMarkerOverlay, delta: FloatDelta) {
        // The high 32 bits hold x, the low 32 bits hold y
        val x = Float.fromBits((delta.packedValue shr 32).toInt())
        // toInt keeps only the low 32 bits. Float.fromBits reinterprets those bits rather than
        // converting the number.
        val y = Float.fromBits(delta.packedValue.toInt())
        try {
            overlay.handle.service.updateVector(x, y)
        } catch (e: RemoteException) {
            throw ServiceException(e)
        }
    }
}
