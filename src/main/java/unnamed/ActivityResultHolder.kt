/*
 * Carries an activity's result code and optional result Intent through a Parcel. writeToParcel
 * writes the code, then a 0 or 1 presence flag, then the Intent only when it exists. CREATOR reads
 * those fields back in the same order to rebuild the holder. toString names the canceled and OK
 * codes and prints any other code as a number.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * Represents the result information for a started activity.
 */
@SuppressLint("BanParcelableUsage")
class ActivityResultHolder(
    /**
     * An Intent with any extra data.
     */
    val data: Intent?,
    /**
     * The result code.
     */
    val resultCode: Int
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ActivityResult{" +
                "resultCode=" + when (resultCode) {
            Activity.RESULT_CANCELED -> "RESULT_CANCELED"
            Activity.RESULT_OK -> "RESULT_OK"
            else -> resultCode.toString()
        } +
                ", data=" + data +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // The flag tells createFromParcel whether Intent bytes follow, so both sides must keep
        // this write order or later fields are misread.
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResultHolder> =
            object : Parcelable.Creator<ActivityResultHolder> {
                override fun createFromParcel(parcel: Parcel): ActivityResultHolder {
                    val resultCode = parcel.readInt()
                    val hasData = parcel.readInt() != 0
                    val data = if (hasData) Intent.CREATOR.createFromParcel(parcel) else null
                    return ActivityResultHolder(data, resultCode)
                }

                override fun newArray(size: Int): Array<ActivityResultHolder?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
