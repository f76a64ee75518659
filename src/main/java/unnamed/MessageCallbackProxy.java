/*
 * Binder proxy for MessageCallback whose notifyDone passes a parcel from obtainParcel to
 * transactOneway, so the caller does not wait on a reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class MessageCallbackProxy extends BaseBinderProxy implements MessageCallback {
    public MessageCallbackProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final void notifyDone() throws RemoteException {
        transactOneway(obtainParcel());
    }
}
