/*
 * A Function0 whose result depends on kind. Kind 0 logs "createfidelity" through the holder's
 * navController and returns Unit. Other kinds return true if the state differs from its default,
 * the time is not Long.MIN_VALUE, or the flag is set.
 */
package unnamed

import kotlin.Unit

class DispatchingAction(
    val target: Any,
    val kind: Int,
) : Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> {
            val holder = target as ActionHolder
            NavigationUtils.logEvent(
                holder.navController,
                "createfidelity"
            )
            Unit
        }

        else -> {
            val host = target as ConditionalState
            host.state.value != host.defaultProvider.get() ||
                    host.timeHolder.current() != Long.MIN_VALUE ||
                    host.flagState.value
        }
    }
}
