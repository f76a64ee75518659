/*
 * Holds paging and filtering settings and writes them into a Parcel as numbered fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSettings extends i0 {
    /**
     * CREATOR builds instances back from a Parcel. It must read the field ids 2–9 that
     * writeToParcel produces.
     */
    public static final Parcelable.Creator<ParcelableSettings> CREATOR = new ParcelableSettingsCreator();
    public int toLoadBefore;
    public int toLoadAfter;
    public int pageSize;
    public int Age;
    public int Rating;
    public int Watched;
    public boolean isSafeForWork;
    public String imageSize;
    public ParcelableSettings() {
    }
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here has to reach bh0.n after the last field, so every field write
        // must stay between the two calls.
        int headerPosition = bh0.m(dest, 20293);
        bh0.o(dest, 2, 4);
        dest.writeInt(this.toLoadBefore);
        bh0.o(dest, 3, 4);
        dest.writeInt(this.toLoadAfter);
        bh0.o(dest, 4, 4);
        dest.writeInt(this.pageSize);
        bh0.o(dest, 5, 4);
        dest.writeInt(this.Age);
        bh0.o(dest, 6, 4);
        dest.writeInt(this.Rating);
        bh0.o(dest, 7, 4);
        dest.writeInt(this.Watched);
        bh0.o(dest, 8, 4);
        // The boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(this.isSafeForWork ? 1 : 0);
        bh0.h(dest, 9, this.imageSize, false);
        bh0.n(dest, headerPosition);
    }

    /**
     * The int argument is ignored, so this builds the same empty object as the no-argument
     * constructor.
     */
    public ParcelableSettings(int ignored) {
    }
}
