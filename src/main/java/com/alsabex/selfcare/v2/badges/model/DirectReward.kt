/*
 * Reward subtype carrying one benefit under the "DIRECT" tag; its parcel holds only that benefit,
 * written and then read back with the class loader of DirectReward.
 */
package com.alsabex.selfcare.v2.badges.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.badges.RewardBenefit
import com.google.gson.annotations.SerializedName

data class DirectReward(
    @SerializedName("benefit")
    val benefit: RewardBenefit
) : Reward("DIRECT") {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(benefit, flags)
    }

    override fun describeContents(): Int = 0.also {}

    companion object CREATOR : Parcelable.Creator<DirectReward> {
        override fun createFromParcel(parcel: Parcel): DirectReward {
            // Reading a null benefit throws a NullPointerException instead of building a reward.
            return DirectReward(parcel.readParcelable(DirectReward::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<DirectReward?> {
            return arrayOfNulls(size)
        }
    }
}
