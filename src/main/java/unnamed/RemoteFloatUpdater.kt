/*
 * Two-argument function object whose kind is set by the constructor used. The no-argument
 * constructor gives kind 0, which sets a float property on an element's marker delegate and
 * rethrows any RemoteException as ServiceException. The Int constructor always gives kind 1, which
 * runs RestartableContent with the composer.
 */
package unnamed

import android.os.RemoteException
import androidx.compose.runtime.Composer

class RemoteFloatUpdater : (Any?, Any?) -> Any? {
    val kind: Int

    constructor() {
        kind = 0
    }

    constructor(variant: Int) {
        kind = 1
    }

    override fun invoke(p1: Any? , p2: Any?): Any? {
        when (kind) {
            0 -> {
                val element = p1 as MarkerElement
                val value = p2 as Float
                val marker = element.marker
                try {
                    marker.delegate.setFloatProperty(value)
                } catch (remoteException: RemoteException) {
                    throw ServiceException(remoteException)
                }
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                (p2 as Int)
                RestartableContent(composer, ResourceKeys.updateFlags(1))
                return Unit
            }
        }
    }
}
