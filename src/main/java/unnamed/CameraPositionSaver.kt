/*
 * Hands back the camera position held in a CameraPositionState, ignoring the SaverScope, in the
 * shape of a Compose Saver's save function.
 */
package unnamed

import androidx.compose.runtime.saveable.SaverScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState

class CameraPositionSaver :
    Function2<SaverScope, CameraPositionState, CameraPosition> {
    override fun invoke(
        saverScope: SaverScope,
        cameraPositionState: CameraPositionState
    ): CameraPosition = cameraPositionState.position
}
