/*
 * A function reference bound to a RewardDetailsViewModel. When invoked, it sends a tracking event
 * describing the reward currently shown, with labels taken from the view model's current UI state,
 * and only then calls setActive(false).
 */
package unnamed

import com.lanlevio.myflunch.model.fidelity.details.FidelityRewardDetailsUiState
import com.lanlevio.myflunch.ui.fidelity.details.viewmodel.RewardDetailsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class RewardDetailsTrackingAction(arity: Int, boundReceiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
    FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? {
        val viewModel = this.receiver as RewardDetailsViewModel
        val uiState = viewModel.uiStateFlow
        val rewardCode = (uiState.value as FidelityRewardDetailsUiState).rewardCode
        val state = uiState
        val titleLabel = (state.value as FidelityRewardDetailsUiState).titleLabel
        val builder = StringBuilder()
        builder.append(rewardCode ?: "")
        // The dash is added only when a reward code was appended. For example, code "R12" with
        // title "Coffee" gives "R12-Coffee", while a null or empty code gives just "Coffee".
        if (builder.length > 0) {
            builder.append("-")
        }
        val rewardLabel = builder.append(titleLabel ?: "").toString()
        val rewardPoints = (state.value as FidelityRewardDetailsUiState).rewardPoints
        // A null points value is reported as 0, followed by the fixed suffix.
        val pointsLabel = (rewardPoints ?: 0L).toString() + " Acme Points"
        viewModel.trackingManager.trackEvent("navigation_fidelite", "fidélité", "navigation", "fidelite", "funnel-recompense_step-3", "retour", rewardLabel, pointsLabel)
        viewModel.setActive(false)
        return Unit
    }
}
