/*
 * Builds a tracking label from the reward code and title, sends one navigation tracking event
 * carrying the reward's points, then marks the view model active.
 */
package unnamed

import com.lanlevio.myflunch.ui.fidelity.details.viewmodel.RewardDetailsViewModel

class ChooseRewardAction(private val viewModel: RewardDetailsViewModel) : () -> Unit {
    override fun invoke() {
        // The hyphen is added only after a non-empty code: code "R12" with title "Menu" gives
        // "R12-Menu", and no code gives just "Menu".
        val label: String = StringBuilder().append(viewModel.uiStateFlow.value.rewardCode
            ?: "").also { codeStart ->
            if (codeStart.isNotEmpty()) codeStart.append("-")
        }.apply {
            append(viewModel.uiStateFlow.value.titleLabel ?: "")
        }.toString()
        // Missing points are reported as "0 Flunch Points".
        val value = "${(viewModel.uiStateFlow.value.rewardPoints ?: 0L)} Flunch Points"
        viewModel.trackingManager.trackEvent(
            "navigation_fidelite",
            "fidélité",
            "navigation",
            "fidelite",
            "funnel-recompense_step-2",
            "choisir-cette-recompense",
            label,
            value
        )
        viewModel.setActive(true)
    }
}
