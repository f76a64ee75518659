/*
 * Reads the current values of three state flows and packs them into a ProfilCombinedUiState each
 * time it is invoked.
 */
package unnamed

import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.profile.ProfilCombinedUiState
import com.lanlevio.myflunch.model.profile.ProfileUiState
import kotlinx.coroutines.flow.StateFlow

/** Combines the values of 3 [StateFlow] into a [ProfilCombinedUiState]. */
class ProfileCombiner(val states: Array<StateFlow<*>>) :
    () -> ProfilCombinedUiState {
    /**
     * Indices 0 to 2 are read, so states needs three entries, in the order profile, error toast,
     * then nullable user account; otherwise the indexing or the casts throw.
     */
    override fun invoke() = List(3) { states[it].value }
        .toTypedArray()
        .let { data ->
            ProfilCombinedUiState(
                profileUiState = data[0] as ProfileUiState,
                errorToastComponentUiState = data[1] as ErrorToastComponentUiState,
                userAccount = data[2] as UserAccount?,
            )
        }
}
