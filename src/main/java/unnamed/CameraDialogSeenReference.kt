/*
 * Adapts a one-argument boolean callback into a call on its bound view model. It sets the
 * camera-dialog flag in the UI state and, when the dialog is hidden, records in shared preferences
 * that it has been seen.
 */
package unnamed

import androidx.core.content.edit
import com.lanlevio.myflunch.ui.createfidelity.viewmodel.CreateFidelityViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update

class CameraDialogSeenReference(
    arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Boolean, Any?> {
    override fun invoke(visible: Boolean) {
        (receiver as CreateFidelityViewModel).run {
            _uiState.update {
                it.copy(isCameraDialogDisplayed = visible)
            }
            // Only hiding writes the flag, so showing the dialog never marks it as seen.
            if (!visible) {
                cacheManager.edit {
                    putBoolean("PREFS_SEEN_CAMERA_DIALOG", true)
                }
            }
        }
    }
}
