package app.result

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * Container for information reported for a given activity result that
 * implements [Parcelable].
 */
@SuppressLint("BanParcelableUsage")
class ActivityResult : Parcelable {
    /**
     * Returns the result of the activity result.
     */
    val resultCode: Int

    /**
     * Returns the data returned in the activity result. This may be null.
     */
    val data: Intent?

    /**
     * Create an instance of [ActivityResult] with the given [resultCode]
     * and [data].
     *
     * @param resultCode The result code.
     * @param data The result data. May be null.
     */
    constructor(resultCode: Int, data: Intent?) {
        this.resultCode = resultCode
        this.data = data
    }

    override fun toString(): String {
        return "ActivityResult{" +
                "resultCode=" + ResultCodes.describeResultCode(resultCode) +
                ", data=" + data +
                '}'
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // Presence flag for data: 0 means null, 1 means an Intent follows. CREATOR reads the same
        // flag back, so the two must stay in step.
        dest.writeInt(if (data == null) 0 else 1)
        if (data != null) {
            data.writeToParcel(dest, flags)
        }
    }

    object ResultCodes {
        @JvmStatic
        fun describeResultCode(resultCode: Int): String {
            // Only RESULT_OK and RESULT_CANCELED get names; any other code, including custom ones,
            // is printed as its decimal value.
            return if (resultCode == Activity.RESULT_OK) {
                "RESULT_OK"
            } else if (resultCode == Activity.RESULT_CANCELED) {
                "RESULT_CANCELED"
            } else {
                resultCode.toString()
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> = object : Parcelable.Creator<ActivityResult> {
            override fun createFromParcel(parcel: Parcel): ActivityResult {
                // Kotlin evaluates arguments left to right, so resultCode is read before the
                // presence flag, matching the write order.
                return ActivityResult(
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ActivityResult?> {
                return arrayOfNulls<ActivityResult?>(size)
            }
        }
    }
}
