/*
 * Forwards the float argument to the holder's remote setFloatValue, ignores the ProvidedLocals
 * argument, and rethrows a RemoteException wrapped in RemoteCallException.
 */
package unnamed

import android.os.RemoteException

class FloatSetter(val delegate: RemoteServiceHolder) : (ProvidedLocals, Float) -> Unit {
  override fun invoke(
    p0: ProvidedLocals,
    p1: Float,
  ) {
    try {
      delegate.remote.setFloatValue(p1)
    } catch (e: RemoteException) {
      throw RemoteCallException(e)
    }
  }
}
