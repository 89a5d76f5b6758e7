/*
 * Describes a delivery reason option with a label, a numeric code and two flags, mapped from JSON
 * by Gson and passed between components as a Parcelable.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryReason(
    @SerializedName("label") val label: String,
    @SerializedName("code") val code: Int,
    @SerializedName("waive") val waive: Boolean,
    @SerializedName("default") val default: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(label)
            writeInt(code)
            // Each flag is stored as 1 or 0, and createFromParcel treats any non-zero int as true.
            writeInt(if (waive) 1 else 0)
            writeInt(if (default) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class DeliveryReasonCreator : Parcelable.Creator<DeliveryReason> {
        override fun createFromParcel(source: Parcel): DeliveryReason =
            with(source) {
                // Reads label, code, waive and default in the write order; a null label throws
                // through !!.
                DeliveryReason(
                    label = this.readString()!!,
                    code = this.readInt(),
                    waive = this.readInt() != 0,
                    default = this.readInt() != 0
                )
            }

        override fun newArray(size: Int): Array<DeliveryReason?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryReason> = DeliveryReasonCreator()
    }
}
