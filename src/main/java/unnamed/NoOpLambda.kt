/*
 * Coroutine scope block that does nothing when invoked.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

object NoOpLambda : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) { }
}
