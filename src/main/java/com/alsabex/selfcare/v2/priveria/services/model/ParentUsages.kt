/*
 * Carries one nullable integer code from the JSON key "code" and parcels it as a presence int
 * followed, only when the code is non-null, by the code itself.
 */
package com.alsabex.selfcare.v2.priveria.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ParentUsages(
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

    class ParentUsagesCreator : Parcelable.Creator<ParentUsages> {
        override fun createFromParcel(parcel: Parcel): ParentUsages {
            // Flag 0 gives null without reading further; otherwise the next int is the code, so a
            // stored 0 and a null stay distinct.
            return ParentUsages(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ParentUsages?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentUsages> = ParentUsagesCreator()
    }
}
