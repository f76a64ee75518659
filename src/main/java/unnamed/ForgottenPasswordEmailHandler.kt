/*
 * Passes each entered email string to the view model's updateEmail, so the view model can be given
 * wherever a (String) -> Unit callback is expected.
 */
package unnamed

import com.lanlevio.myflunch.ui.forgottenpassword.viewmodel.ForgottenPasswordViewModel
import kotlin.Unit

class ForgottenPasswordEmailHandler(
    private val receiver: ForgottenPasswordViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.updateEmail(p1)
    }
}
