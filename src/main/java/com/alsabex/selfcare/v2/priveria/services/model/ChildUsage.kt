/*
 * Wraps one nullable integer code, filled by Gson from the JSON key "code", and moves it through
 * an Android Parcel as a presence flag followed by the value.
 */
package com.alsabex.selfcare.v2.priveria.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChildUsage(
    @field:SerializedName("code")
    val code: Int? = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag tells whether a code follows
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
    }

    class ChildUsageCreator : Parcelable.Creator<ChildUsage> {
        override fun createFromParcel(parcel: Parcel): ChildUsage {
            // This mirrors writeToParcel: flag 0 yields null and consumes one int, while any other
            // flag reads the code, so null and 0 stay distinct.
            return ChildUsage(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ChildUsage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChildUsage> = ChildUsageCreator()
    }
}
