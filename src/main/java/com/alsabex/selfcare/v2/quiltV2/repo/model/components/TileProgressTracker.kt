/*
 * Models a progress tracker tile: Gson fills data and a tap action, and Data can also be passed
 * through an Android Parcel. Data's writeToParcel and its CREATOR must keep the same field order,
 * since the parcel holds only bare values with no keys.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import android.os.Parcel
import android.os.Parcelable
import app.cards2.Card2
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.badges.model.Reward
import com.google.gson.annotations.SerializedName

class TileProgressTracker: Card2() {

    /**
     * Unlike action, data has a public setter, so callers can replace it after parsing.
     */
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null
        private set

    /**
     * The JSON strings differ from the constant names; for example "CLAIMABLE" arrives as
     * Unclaimed.
     */
    enum class Status {
        @SerializedName("CLAIMED")
        Claimed,

        @SerializedName("CLAIMABLE")
        Unclaimed,

        @SerializedName("INPROGRESS")
        InProgress,
    }

    data class Data(
        @SerializedName("id") val challengeId: String,
        @SerializedName("tileImage") val tileImage: String?,
        @SerializedName("title") val title: String,
        @SerializedName("rewardImage") val rewardImage: String?,
        @SerializedName("rewardText") val rewardText: String?,
        @SerializedName("progressionText") val progressionText: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("progressionValue") val progressionValue: Int,
        @SerializedName("status") val status: Status,
        @SerializedName("reward") val reward: Reward?,
    ):Parcelable{
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(challengeId)
            parcel.writeString(tileImage)
            parcel.writeString(title)
            parcel.writeString(rewardImage)
            parcel.writeString(rewardText)
            parcel.writeString(progressionText)
            parcel.writeString(description)
            parcel.writeInt(progressionValue)
            // The status travels as the Kotlin constant name, such as "Unclaimed", not its JSON
            // value "CLAIMABLE", which is what enumValueOf in the CREATOR expects.
            parcel.writeString(status.name)
            // Reward is written as a parcelable together with its class name, so the reader needs
            // a class loader that can find that class.
            parcel.writeParcelable(reward, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // challengeId and title are read with !! because they are non-null fields that
                // writeToParcel wrote as strings.
                return Data(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    enumValueOf<Status>(parcel.readString()!!),
                    parcel.readParcelable(Data::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
