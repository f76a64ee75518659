/*
 * Emits a new ProfilCombinedUiState each time any of the three flows emits, once all three have
 * emitted at least once.
 */
package unnamed

import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.profile.ProfilCombinedUiState
import com.lanlevio.myflunch.model.profile.ProfileUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

// Combines the profile state, the error toast state and the user account into one UI state.
class ProfileCombinedFlow(
  val flows: Array<Flow<*>>
) : Flow<ProfilCombinedUiState> {
  public override suspend fun collect(collector: FlowCollector<ProfilCombinedUiState>) {
      // The element order must match flows: index 0 is ProfileUiState, 1 is
      // ErrorToastComponentUiState, and 2 is a nullable UserAccount. A wrong type throws
      // ClassCastException.
      combine(*flows) {
          val typedResult = it[0] as ProfileUiState
          val typedResult1 = it[1] as ErrorToastComponentUiState
          val typedResult2 = it[2] as UserAccount?
          ProfilCombinedUiState(typedResult, typedResult1, typedResult2)
          }.collect(collector)
    }
}
