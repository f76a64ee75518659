/*
 * Builds the combined reset-password UI state from the current values of two state flows, read in
 * array order.
 */
package unnamed

import com.lanlevio.myflunch.model.reset_password.ResetPasswordCombinedUiState
import com.lanlevio.myflunch.model.reset_password.ResetPasswordUiState
import kotlinx.coroutines.flow.StateFlow

class ResetPasswordStateCombiner(
    val stateFlows: Array<StateFlow<*>>,
) : () -> ResetPasswordCombinedUiState {
    override fun invoke(): ResetPasswordCombinedUiState {
        val arguments = stateFlows
        val argsList = ArrayList<Any?>(2)
        // Only indices 0 and 1 are read, and a shorter array throws on indexing. Index 0 must hold
        // a ResetPasswordUiState and index 1 an ErrorToastComponentUiState, or the casts throw.
        for (i in 0..1) {
            argsList.add(arguments[i].value)
        }
        val args = argsList.toTypedArray()
        val uiState: ResetPasswordUiState = args[0] as ResetPasswordUiState
        val errorToastState = args[1] as ErrorToastComponentUiState
        return ResetPasswordCombinedUiState(
            uiState,
            errorToastState,
        )
    }
}
