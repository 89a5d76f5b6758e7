/*
 * Models an eligibility reply parsed by Gson: an optional Eligible entry, a list of PendingSim
 * records and an allowed-SIM total. Parceling writes these in a fixed order (flagged Eligible,
 * list count, each PendingSim, total), and the creator reads them back in that same order, handing
 * each nested object to its own writeToParcel or CREATOR.
 */
package com.alsabex.selfcare.v2.priveria.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EligibilityDataResponse(
    @field:SerializedName("eligible")
    val eligible: Eligible? = Eligible(),
    @field:SerializedName("pending_sims")
    val pendingSims: List<PendingSim> = emptyList(),
    @field:SerializedName("total_sim_allowed")
    val totalSimAllowed: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag tells whether an eligibility entry follows
        if (eligible == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            eligible.writeToParcel(parcel, flags)
        }
        // The count goes before the items so the reader knows how many PendingSim records to
        // consume, and an empty list writes just 0.
        parcel.writeInt(pendingSims.size)
        for (pendingSim in pendingSims) {
            pendingSim.writeToParcel(parcel, flags)
        }
        parcel.writeInt(totalSimAllowed)
    }

    class EligibilityDataResponseCreator : Parcelable.Creator<EligibilityDataResponse> {
        override fun createFromParcel(parcel: Parcel): EligibilityDataResponse {
            val eligible = if (parcel.readInt() == 0) null else Eligible.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            val pendingSims = ArrayList<PendingSim>(size)
            for (i in 0 until size) {
                pendingSims.add(PendingSim.CREATOR.createFromParcel(parcel))
            }
            // This is read last because it was written after every PendingSim.
            val totalSimAllowed = parcel.readInt()
            return EligibilityDataResponse(eligible, pendingSims, totalSimAllowed)
        }

        override fun newArray(size: Int): Array<EligibilityDataResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EligibilityDataResponse> = EligibilityDataResponseCreator()
    }
}
