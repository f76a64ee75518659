/*
 * A service task that asks the provider's bound service for the current screen class, reporting it
 * through the callback; on cancellation the callback receives null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Objects;

public final class CurrentScreenTask extends ServiceTask {
    public final ScreenCallback screenCallback;
    public final EventLogger screenProvider;

    public CurrentScreenTask(EventLogger screenProvider, ScreenCallback screenCallback) {
        super(screenProvider, true);
        this.screenCallback = screenCallback;
        // The null check runs after super has already received screenProvider.
        Objects.requireNonNull(screenProvider);
        this.screenProvider = screenProvider;
    }

    @Override // unnamed.ServiceTask
    public final void fetchCurrentScreen() throws RemoteException {
        // Preconditions.checkNotNull throws when the provider has no service yet, so this call has
        // to follow the service being set.
        Preconditions.checkNotNull(this.screenProvider.service).getCurrentScreenClass(this.screenCallback);
    }

    @Override // unnamed.ServiceTask
    public final void onCancelled() {
        this.screenCallback.onResult(null);
    }
}
