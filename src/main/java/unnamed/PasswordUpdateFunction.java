/*
 * Bound function reference that writes a string into the confirmPassword field of a
 * WeakPasswordViewModel's UI state flow and leaves every other field unchanged.
 */
package unnamed;

import com.lanlevio.myflunch.model.weak_password.WeakPasswordUiState;
import com.lanlevio.myflunch.ui.weak_password.viewmodel.WeakPasswordViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PasswordUpdateFunction extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object o) {
        String updatedPassword = (String) o;
        // The bound receiver must be a WeakPasswordViewModel, or this cast fails.
        WeakPasswordViewModel viewModel = (WeakPasswordViewModel) this.receiver;
        MutableStateFlow flow;
        Object current;
        // The loop retries compare-and-set until the copy is built from the value actually
        // replaced. Mask 251 is 255 minus 4, so only bit 4, confirmPassword, takes the new string,
        // and the other seven masked fields keep theirs.
        do {
            flow = viewModel.mutableUiState;
        } while (!flow.compareAndSet(current = flow.getValue(),
                copy$default((WeakPasswordUiState) current, null, null, updatedPassword, false,
                false, false, false, false, 251, null)));
        return Unit.INSTANCE;
    }

    /**
     * Arguments pass straight to FunctionReferenceImpl; boundReceiver becomes the receiver that
     * invoke casts.
     */
    public PasswordUpdateFunction(int arity, Object boundReceiver, Class owner, String name, String signature,
            int flags) {
        super(arity, boundReceiver, owner, name, signature, flags);
    }

    // The data class's copy with Kotlin's default mask: a set bit keeps that field's current value.
    private static WeakPasswordUiState copy$default(WeakPasswordUiState state, String oldPassword, String newPassword,
            String confirmPassword, boolean oldPasswordHasError, boolean isBusy, boolean isPasswordChanged,
            boolean shouldNavigateToHome, boolean shouldNavigateToCreateFidelity, int mask, Object unused) {
        // The two visibility flags have no mask bit and are always carried over from the current
        // state.
        return state.copy((mask & 1) != 0 ? state.getOldPassword() : oldPassword,
                (mask & 2) != 0 ? state.getNewPassword() : newPassword,
                (mask & 4) != 0 ? state.getConfirmPassword() : confirmPassword,
                (mask & 8) != 0 ? state.getOldPasswordHasError() : oldPasswordHasError,
                (mask & 16) != 0 ? state.isBusy() : isBusy, (mask & 32) != 0 ? state.isPasswordChanged() : isPasswordChanged,
                (mask & 64) != 0 ? state.getShouldNavigateToHome() : shouldNavigateToHome,
                (mask & 128) != 0 ? state.getShouldNavigateToCreateFidelity() : shouldNavigateToCreateFidelity,
                state.isPasswordVisible(), state.isConfirmVisible());
    }
}
