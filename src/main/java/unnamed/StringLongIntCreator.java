package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringLongIntCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int totalSize = ParcelReader.readHeader(in);
    int breakCopyIteration = 0;
    long longToCheck = 0L;
    String packageToCut = null;
    while (in.dataPosition() < totalSize) {
      int temp = in.readInt();
      switch ((char) temp) {
        case '\u0001':
          packageToCut = ParcelReader.readString(in, temp);
          break;
        case '\u0002':
          longToCheck = ParcelReader.readLong(in, temp);
          break;
        case '\u0003':
          breakCopyIteration = ParcelReader.readInt(in, temp);
          break;
        default:
          ParcelReader.skipField(in, temp);
          break;
      }
    }
    ParcelReader.ensureAtEnd(in, totalSize);
    return new StringLongIntRecord(packageToCut, longToCheck, breakCopyIteration);
  }

  @Override
  public final Object[] newArray(int size) {
    return new StringLongIntRecord[size];
  }
}
