package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import android.os.Parcel
import android.os.Parcelable
import app.cards2.Card2
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.badges.model.Reward
import com.google.gson.annotations.SerializedName as b

class TileProgressTracker: Card2() {

    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null
        private set

    /**
     * The JSON value CLAIMABLE maps to Unclaimed, so constant names do not match the wire strings.
     */
    enum class Status {
        @b("CLAIMED")
        Claimed,

        @b("CLAIMABLE")
        Unclaimed,

        @b("INPROGRESS")
        InProgress,
    }

    data class Data(
        @b("id") val challengeId: String,
        @b("tileImage") val tileImage: String?,
        @b("title") val title: String,
        @b("rewardImage") val rewardImage: String?,
        @b("rewardText") val rewardText: String?,
        @b("progressionText") val progressionText: String?,
        @b("description") val description: String?,
        @b("progressionValue") val progressionValue: Int,
        @b("status") val status: Status,
        @b("reward") val reward: Reward?,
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
            // The parcel stores the constant name, not its @b value. enumValueOf in
            // createFromParcel throws IllegalArgumentException for a name that has no matching
            // constant.
            parcel.writeString(status.name)
            parcel.writeParcelable(reward, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Reads mirror writeToParcel field for field. challengeId, title and the status
                // name use !! because they were written from non-null properties.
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
