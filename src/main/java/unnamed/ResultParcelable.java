/*
 * Parcelable wrapper around one ResultPayload, written as field 1 inside an object header. The
 * offset returned by beginHeader must be passed to finishHeader to close that object, and CREATOR
 * reads it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelable extends SafeParcelableBase {

    public static final Parcelable.Creator<ResultParcelable> CREATOR = new ResultParcelableCreator();
    public final ResultPayload payload;

    public ResultParcelable(ResultPayload payload) {
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.payload, i);
        ParcelWriter.finishHeader(parcel, beginObjectHeader);
    }
}
