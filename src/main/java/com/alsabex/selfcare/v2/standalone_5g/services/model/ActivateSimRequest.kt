/*
 * Carries an iccid and nric pair, serialized by Gson under the annotated keys and passed between
 * Android components as a Parcelable.
 */
package com.alsabex.selfcare.v2.standalone_5g.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActivateSimRequest(@SerializedName("iccid") val iccid: String?, @SerializedName("nric") val nric: String?) :
    Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them, iccid then nric; either may come
     * back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iccid)
        parcel.writeString(nric)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR so the Android framework can find it when it rebuilds the object from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ActivateSimRequest> {
        override fun createFromParcel(parcel: Parcel): ActivateSimRequest {
            return ActivateSimRequest(parcel)
        }

        override fun newArray(size: Int): Array<ActivateSimRequest?> {
            return arrayOfNulls(size)
        }
    }
}
