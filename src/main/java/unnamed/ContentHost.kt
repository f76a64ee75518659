/*
 * Hands its owner a deferred way to compute a destination. process wraps resolveTarget in a lambda
 * and passes it, with the context, to owner.reveal inside a coroutine scope. resolveTarget returns
 * null until markReady has set ready.
 */
package unnamed

import androidx.compose.ui.d.c
import kotlinx.coroutines.coroutineScope

class ContentHost : c(), ProcessingService, Callback2 {
    var owner: ScopeHolder? = null
    var ready = false

    override suspend fun process(context: NavContext, fallback: FallbackLambda) {
        val localTarget = { resolveTarget(this, context, fallback) }
        coroutineScope {
            owner?.reveal(context, localTarget)
        }
    }

    override fun markReady(e: Event) {
        ready = true
    }

    override fun I1(): Boolean {
        return false
    }

    companion object {
        fun resolveTarget(service: ContentHost, context: NavContext, provider: FallbackLambda): Destination? {
            if (!service.o || !service.ready) return null
            val owner = NavUtils.requireContext(service)
            // Only an attached context can be measured against the owner
            val selfTarget = context.takeIf { it.node().o } ?: return null
            val fallbackTarget = provider() ?: return null
            // The fallback destination is shifted by the offset of the context's bounds as
            // measured by the owner.
            return fallbackTarget.translate(owner.boundsOf(selfTarget, false).offset())
        }
    }
}
