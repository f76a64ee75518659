/*
 * Binder endpoint that unmarshals incoming calls and forwards them to the ResultReceiverImpl this
 * object must be. Code 1 delivers a Status with a ConnectionInfo to onConnectionResult, and code 2
 * delivers a Status with a PayloadInfo to onPayloadResult.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public class ResultReceiverStub extends Binder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int transactionCode, Parcel transactionData, Parcel reply, int i) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are offered to Binder's own handling first. User codes
        // must start with the matching interface token, which enforceInterface checks.
        if (transactionCode > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(transactionCode, transactionData, reply, i)) {
                return true;
            }
        } else {
            transactionData.enforceInterface(asBinder().getInterfaceDescriptor());
        }
        // The cast throws ClassCastException unless the runtime class is ResultReceiverImpl or a
        // subclass of it.
        ResultReceiverListener listener = (ResultReceiverImpl) this;

        switch (transactionCode) {
            case 1:
                // Fields are read in the order the sender wrote them, Status first.
                Status status = (Status) ParcelHelper.readParcelable(transactionData, Status.CREATOR);
                ConnectionInfo connectionInfo = (ConnectionInfo) ParcelHelper.readParcelable(transactionData, ConnectionInfo.CREATOR);

                // Bytes left after both reads mean the sender used a different layout, so the call
                // fails instead of acting on partial data.
                int dataAvail = transactionData.dataAvail();
                if (dataAvail > 0) {
                    throw new BadParcelableException(StringFormatter.format(dataAvail, "Parcel data not fully consumed, unread size: "));
                }
                listener.onConnectionResult(status, connectionInfo);
                return true;
            case 2:
                Status status2 = (Status) ParcelHelper.readParcelable(transactionData, Status.CREATOR);
                PayloadInfo payloadInfo = (PayloadInfo) ParcelHelper.readParcelable(transactionData, PayloadInfo.CREATOR);

                int dataAvail2 = transactionData.dataAvail();
                if (dataAvail2 > 0) {
                    throw new BadParcelableException(StringFormatter.format(dataAvail2, "Parcel data not fully consumed, unread size: "));
                }
                listener.onPayloadResult(status2, payloadInfo);
                return true;
            default:
                return false;
        }
    }
}
