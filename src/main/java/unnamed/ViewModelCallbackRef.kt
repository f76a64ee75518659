/*
 * Implements a one-argument callback as a function reference whose kind chooses the body. Kind 0
 * comes from the second constructor, bound to updateHouse, and stores a house string in the edit
 * view model's state. Kind 1 comes from the first constructor and records on the welcome view
 * model that the notifications dialog was seen. invoke casts the receiver by kind, so a receiver
 * of another type fails with ClassCastException.
 */
package unnamed

import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel
import com.lanlevio.myflunch.ui.welcome.viewmodel.WelcomeViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

// Function references to view model callbacks; the kind selects the target.
class ViewModelCallbackRef : FunctionReferenceImpl, (Any?) -> Any? {
    val kind: Int

    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        super(arity, receiver, owner, name, signature, flags) {
        kind = 1
    }

    constructor(receiver: Any?) :
        super(1, receiver, EditPersonalInfoViewModel::class.java, "updateHouse", "updateHouse(Ljava/lang/String;)V", 0) {
        kind = 0
    }

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val house = p as String
                val viewModel = receiver as EditPersonalInfoViewModel
                // The compareAndSet loop retries until no other update slipped in between the read
                // and the write, so concurrent changes to other fields of the state are kept.
                do {
                    val uiState = viewModel.uiState
                    val value = uiState.value
                } while (!uiState.compareAndSet(value, value.copy(house = house)))
                return Unit
            }
            else -> {
                val seen = p as Boolean
                val viewModel = receiver as WelcomeViewModel
                // Only true writes the flag; false leaves the stored value untouched.
                if (seen) {
                    val editor = viewModel.cacheManager.edit()
                    editor.putBoolean("PREFS_SEEN_NOTIFICATIONS_DIALOG", true)
                    editor.apply()
                }
                return Unit
            }
        }
    }
}
