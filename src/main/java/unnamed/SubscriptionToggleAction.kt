/*
 * Passes the toggled boolean straight to the view model's setEmailTraiteur as a reusable callback.
 */
package unnamed

import com.lanlevio.myflunch.ui.profile.subscription.viewmodel.SubscriptionViewModel

class SubscriptionToggleAction(
    private val viewModel: SubscriptionViewModel
) : (Boolean) -> Unit {
    override fun invoke(isEmailSubscribed: Boolean) {
        viewModel.setEmailTraiteur(isEmailSubscribed)
    }
}
