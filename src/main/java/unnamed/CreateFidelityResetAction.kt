/*
 * No-argument callback that switches the view model's save-card flag on and then registration off.
 */
package unnamed

import com.lanlevio.myflunch.ui.createfidelity.viewmodel.CreateFidelityViewModel

class CreateFidelityResetAction(private val receiver: CreateFidelityViewModel) : () -> Unit {
    override fun invoke() {
        receiver.setSaveCard(true)
        receiver.setRegistrationEnabled(false)
    }
}
