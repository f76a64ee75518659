/*
 * Dispatches on kind. Kind 0 sets a marker's title through its delegate and shows the marker again
 * if it is shown. Any other kind treats the first argument as a count and returns it plus one.
 */
package unnamed

import android.os.RemoteException
import kotlin.coroutines.CoroutineContext

class MultiActionFunction2(
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val target = first as MarkerTarget
                val title = second as String
                val delegate = target.marker.delegate
                // Each delegate call rewraps RemoteException as RemoteCallException.
                try {
                    delegate.setTitle(title)
                } catch (e: RemoteException) {
                    throw RemoteCallException(e)
                }
                val shown =
                    try {
                        delegate.isShown()
                    } catch (e: RemoteException) {
                        throw RemoteCallException(e)
                    }
                // shown again so the new title is displayed
                if (shown) {
                    try {
                        delegate.show()
                    } catch (e: RemoteException) {
                        throw RemoteCallException(e)
                    }
                }
                return Unit
            }
            else -> {
                val count = first as Int
                // The cast only checks the element's type, so count 2 returns 3.
                second as CoroutineContext.Element
                return count + 1
            }
        }
    }
}
