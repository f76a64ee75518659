/*
 * Records the accepted flag in the view model's state, then sends it as the sixth field of a
 * permission update with the other fields null.
 */
package unnamed

import com.lanlevio.myflunch.model.edituser.PermissionBody
import com.lanlevio.myflunch.ui.profile.subscription.viewmodel.SubscriptionViewModel

class SubscriptionPermissionReference(
    private val receiver: SubscriptionViewModel,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Retries the copy until compareAndSet succeeds, so a concurrent state change is not
        // overwritten.
        while (true) {
            val currentState = receiver.uiState.value
            if (receiver.uiState.compareAndSet(
                    currentState,
                    currentState.copy(
                        isValiuzAccepted = enabled,
                    ),
                )
            ) {
                break
            }
        }
        receiver.updatePermissions(PermissionBody(null, null, null, null, null, enabled))
    }
}
