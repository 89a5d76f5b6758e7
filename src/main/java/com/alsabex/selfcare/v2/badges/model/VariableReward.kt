/*
 * Reward subtype tagged "SPIN" holding a list of benefits plus the benefit allocated from them.
 * Its parcel layout is the list size, then each benefit in order, then the allocated one;
 * createFromParcel reads in exactly that order, since a parcel carries no field names.
 */
package com.alsabex.selfcare.v2.badges.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.badges.RewardBenefit
import com.google.gson.annotations.SerializedName

data class VariableReward(
    @SerializedName("benefits")
    val benefits: ArrayList<RewardBenefit>,

    @SerializedName("allocated_benefit")
    val allocatedBenefit: RewardBenefit
) : Reward("SPIN") {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so the reader knows how many benefits to read before it reaches the
        // allocated one.
        out.writeInt(benefits.size)
        for (b in benefits) {
            out.writeParcelable(b, flags)
        }
        out.writeParcelable(allocatedBenefit, flags)
    }

    override fun describeContents(): Int = 0.also {}

    companion object CREATOR : Parcelable.Creator<VariableReward> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): VariableReward {
            val size = parcel.readInt()
            val benefits = ArrayList<RewardBenefit?>(size).also {
                repeat(size) { _ ->
                    it.add(parcel.readParcelable(VariableReward::class.java.classLoader))
                }
            }
            // The list is cast without checking its entries, so whatever each readParcelable
            // returned is kept; only allocatedBenefit is asserted non-null.
            return VariableReward(
                benefits = benefits as ArrayList<RewardBenefit>,
                allocatedBenefit = parcel.readParcelable(VariableReward::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<VariableReward?> {
            return arrayOfNulls(size)
        }
    }
}
