/*
 * Writes snapshot into the state holder unless the held value already matches, both by
 * AuthToken.matches on id and by an equal token. In that case the redundant write is skipped.
 */
package unnamed

import androidx.compose.runtime.MutableState

class StateSyncAction(
    private val snapshot: AuthSnapshot,
    private val stateHolder: MutableState<AuthSnapshot>
) : () -> Unit {

    override fun invoke() {
        if (AuthToken.matches(snapshot.id, stateHolder.value.id)) {
            if (snapshot.token == stateHolder.value.token) {
                return
            }
            stateHolder.value = snapshot
        } else {
            stateHolder.value = snapshot
        }
    }
}
