/*
 * Function reference bound to a view model that sets one boolean field of its personal info state.
 */
package unnamed

import com.lanlevio.myflunch.model.personalinfo.PersonalInfoUiState
import com.lanlevio.myflunch.ui.profile.personalinfo.viewmodel.PersonalInfoViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class PersonalInfoToggleHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    functionName: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, functionName, signature, flags), (Boolean) -> Any? {
    override fun invoke(booleanValue: Boolean) {
        val viewModel = receiver as PersonalInfoViewModel
        val flow = viewModel.uiState
        while (true) {
            val currentState = flow.value as PersonalInfoUiState
            // Keeps the first field, sets the second to false and the third to the given value. If
            // another writer changed the state first, compareAndSet fails and the copy is rebuilt
            // from the newer value.
            val newState = currentState.copy(currentState.component1(), false, booleanValue)
            if (flow.compareAndSet(
                    currentState,
                    newState
                )
            ) {
                break
            }
        }
    }
}
