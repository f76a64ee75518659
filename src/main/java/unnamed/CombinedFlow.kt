/*
 * Merges the given flows into one flow of combined reset-password state, rebuilding it from the
 * latest value of each flow whenever any of them emits.
 */
package unnamed

import com.lanlevio.myflunch.model.reset_password.ResetPasswordCombinedUiState
import com.lanlevio.myflunch.model.reset_password.ResetPasswordUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class CombinedFlow(private val flows: Array<Flow<Any?>>) : Flow<ResetPasswordCombinedUiState> {

    override suspend fun collect(collector: FlowCollector<ResetPasswordCombinedUiState>) {
        combine(*flows) {
            // Only the first two flows are read, and their values must have these types in this
            // order, otherwise the cast throws ClassCastException.
            val r = it[0] as ResetPasswordUiState
            val e = it[1] as ErrorToastComponentUiState
            ResetPasswordCombinedUiState(r, e)
        }.collect(collector)
    }
}
