/*
 * Binder stub for an upload-batches callback. It answers transaction code 2 by running the wrapped
 * UploadCallback and reports any other code as unhandled by returning false.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public final class UploadBatchesCallbackStub extends BinderStub implements UploadBatchesListener {
    public final UploadCallback callback;

    public UploadBatchesCallbackStub(UploadBatchesParent uploadBatchesParent, UploadCallback uploadCallback) {
        // The interface descriptor string is passed to BinderStub.
        super("com.google.android.gms.measurement.api.internal.IDynamiteUploadBatchesCallback");
        this.callback = uploadCallback;
        Objects.requireNonNull(uploadBatchesParent);
    }

    @Override // unnamed.BinderStub
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Only code 2 is handled; every other code returns false without touching either Parcel.
        if (i != 2) {
            return false;
        }
        onBatchesUploaded();
        return true;
    }

    @Override // unnamed.UploadBatchesListener
    public final void onBatchesUploaded() {
        this.callback.run();
    }
}
