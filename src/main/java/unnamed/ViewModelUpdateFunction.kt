/*
 * A single function object serves two view model updates, chosen by mode: mode 0 sets the
 * subscription dialog flag from a Boolean, and mode 1 sets the trimmed old password from a String
 * and clears its error. Both update the receiver's mutableUiState with a compareAndSet loop on a
 * copy. The general constructor always gives mode 0, while the one-argument constructor binds
 * updateOldPassword and gives mode 1.
 */
package unnamed

import com.lanlevio.myflunch.model.subscription.SubscriptionUiState
import com.lanlevio.myflunch.model.weak_password.WeakPasswordUiState
import com.lanlevio.myflunch.ui.profile.subscription.viewmodel.SubscriptionViewModel
import com.lanlevio.myflunch.ui.weak_password.viewmodel.WeakPasswordViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class ViewModelUpdateFunction : FunctionReferenceImpl, (Any?) -> Any? {
    val mode: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        mode = 0
    }

    constructor(receiver: Any?) : super(
        1,
        receiver,
        WeakPasswordViewModel::class.java,
        "updateOldPassword",
        "updateOldPassword(Ljava/lang/String;)V",
        0
    ) {
        mode = 1
    }

    override fun invoke(value: Any?) {
        // Only 0 selects the subscription path; every other mode goes to the password update.
        when (mode) {
            0 -> {
                val booleanValue = value as Boolean
                // receiver is the view model bound at construction, and the cast throws if mode 0
                // was bound to another type.
                val flow = (this.receiver as SubscriptionViewModel).mutableUiState
                var state: Any?
                // Retries until the state was swapped without a concurrent change
                do {
                    state = flow.value
                } while (!flow.compareAndSet(
                        state,
                        (state as SubscriptionUiState).copy(
                            shouldShowPermissionNotificationDialog = booleanValue
                        )
                    )
                )
            }
            else -> {
                // Example: " A b " is stored in oldPassword as "A b".
                val s = value as String
                val receiver = this.receiver as WeakPasswordViewModel
                val flow = receiver.mutableUiState
                var state: Any?
                do {
                    state = flow.value
                } while (!flow.compareAndSet(
                        state,
                        (state as WeakPasswordUiState).copy(
                            oldPassword = s.trim().toString()
                        )
                    )
                )
                // Reads the flow again after the swap, so it may see a later writer's state; the
                // error is cleared on edit, and only when set.
                if ((flow.value as WeakPasswordUiState).oldPasswordHasError) {
                    flow.value = flow.value.copy(oldPasswordHasError = false)
                }
            }
        }
    }
}
