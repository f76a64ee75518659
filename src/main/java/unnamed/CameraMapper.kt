/*
 * Kind 0 wraps a CameraPosition in a new CameraPositionState; other kinds cast the value to Long
 * and return Unit.
 */
package unnamed

import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState

class CameraMapper(private val kind: Int) : (Any?) -> Any {
    override operator fun invoke(value: Any?) : Any = when (kind)
    {
        0 -> CameraPositionState(value as CameraPosition)
        else -> {
            value as Long
            Unit
        }
    }
}
