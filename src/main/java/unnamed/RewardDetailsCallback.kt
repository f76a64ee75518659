package unnamed

import com.lanlevio.myflunch.ui.fidelity.details.viewmodel.RewardDetailsViewModel

/**
 * No-argument function object that clears the code on the given reward details view model.
 */
class RewardDetailsCallback(
    private val receiver: RewardDetailsViewModel
) : () -> Unit {
    override operator fun invoke() {
        receiver.clearCode()
    }
}
