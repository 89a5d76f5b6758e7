/*
 * Models a loyalty progress tile: Gson fills a nested Data with texts, images, progress, a Status,
 * a Reward and optional popup details. Status values arrive as keys such as "INPROGRESS" and are
 * mapped by the read-only adapter from Status.newTypeAdpter. Parceling works at two levels: the
 * outer component writes only a marker int and comes back with data unset, while Data, PopupButton
 * and Reward carry their fields. Each createFromParcel must read in exactly the order its
 * writeToParcel wrote.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import app.analytics3.AnalyticsHolder
import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.badges.model.Reward
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.annotations.SerializedName

class LoyaltyProgress : AbsComponent(TYPE) {
    @field:SerializedName("data") lateinit var data: Data

    override fun describeContents(): Int = 0

    /**
     * Only a marker int is written, so the component recreated in createFromParcel has its
     * lateinit data unset.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyProgress> {
        const val TYPE = "tile-progress-tracker"

        override fun createFromParcel(source: Parcel): LoyaltyProgress {
            source.readInt()
            return LoyaltyProgress()
        }

        override fun newArray(size: Int): Array<LoyaltyProgress?> = arrayOfNulls(size)
    }

    data class Data(
        @field:SerializedName("id") val id: String,
        @field:SerializedName("tileImage") val tileImage: String,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("description") val description: String?,
        @field:SerializedName("rewardImage") val rewardImage: String,
        @field:SerializedName("rewardText") val rewardText: String,
        @field:SerializedName("progressionText") val progressionText: String,
        @field:SerializedName("progressionValue") val progressionValue: Int,
        @field:SerializedName("status") val status: Status,
        @field:SerializedName("reward") val reward: Reward,
        @field:SerializedName("infoIconImageURL") val infoIconImageUrl: String?,
        @field:SerializedName("pulse") val pulse: Boolean,
        @field:SerializedName("popupButton") val popupButton: PopupButton?,
        @field:SerializedName("popupButtonAction") val popupButtonAction: Action?,
    ) : AnalyticsHolder(), Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The order of these writes is the parcel format, and createFromParcel reads the same
         * sequence. Adding, removing or reordering a write needs the same change there, or every
         * later field is misread.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(tileImage)
            dest.writeString(title)
            // writeString accepts null, so the nullable description and infoIconImageUrl need no
            // separate presence flag.
            dest.writeString(description)
            dest.writeString(rewardImage)
            dest.writeString(rewardText)
            dest.writeString(progressionText)
            dest.writeInt(progressionValue)
            // Stored by enum constant name, not by JSON key: InProgress is written as "InProgress"
            // and restored with Status.valueOf, not from "INPROGRESS".
            dest.writeString(status.name)
            dest.writeParcelable(reward, flags)
            dest.writeString(infoIconImageUrl)
            // Booleans are written as 1 or 0, and any nonzero value is read back as true.
            dest.writeInt(if (pulse) 1 else 0)
            // A leading 0 or 1 tells the reader whether a title and an enabled int follow; without
            // it a null button could not be skipped.
            if (popupButton == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                popupButton.writeToParcel(dest, flags)
            }
            // popupButtonAction goes through Java serialization, which also stores null, and is
            // cast back to Action? when read.
            dest.writeSerializable(popupButtonAction)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            /**
             * Arguments are evaluated left to right, so the reads consume the parcel in write
             * order; each !! matches a field that was written non-null.
             */
            override fun createFromParcel(source: Parcel): Data = Data(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                Status.valueOf(source.readString()!!),
                source.readParcelable(Data::class.java.classLoader)!!,
                source.readString(),
                source.readInt() != 0,
                if (source.readInt() == 0) {
                    null
                } else {
                    PopupButton.createFromParcel(source)
                },
                source.readSerializable() as Action?,
            )

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }

    /**
     * key is the string found in JSON and is matched by the adapter; parceling ignores it and uses
     * the constant name.
     */
    enum class Status(val key: String) {
        Claimed("CLAIMED"),
        Unclaimed("CLAIMABLE"),
        InProgress("INPROGRESS"),
        Verifying("VERIFYING"),
        ;

        companion object {
            /**
             * These constants repeat the keys given to the constructors, so changing one without
             * the other makes them disagree.
             */
            const val CLAIMED_KEY = "CLAIMED"
            const val UNCLAIMED_KEY = "CLAIMABLE"
            const val IN_PROGRESS_KEY = "INPROGRESS"
            const val VERIFYING_KEY = "VERIFYING"

            // Read-only adapter that maps the JSON key onto a status
            fun newTypeAdpter(): TypeAdapter<Status> = object : TypeAdapter<Status>() {
                // Writing a Status back to JSON is unsupported, so any Gson write that uses this
                // adapter throws.
                override fun write(out: JsonWriter, value: Status?) {
                    throw UnsupportedOperationException()
                }

                override fun read(reader: JsonReader): Status {
                    return when {
                        // A JSON null is rejected rather than mapped. For example, "CLAIMABLE"
                        // returns Unclaimed, while "claimable" or any unlisted string throws
                        // JsonParseException naming that content.
                        reader.peek() != JsonToken.NULL -> {
                            when (val content = reader.nextString()) {
                                Claimed.key -> Claimed
                                Unclaimed.key -> Unclaimed
                                InProgress.key -> InProgress
                                Verifying.key -> Verifying
                                else -> throw JsonParseException("$content is not a valid status!")
                            }
                        }
                        else -> {
                            throw JsonParseException("Status must not be null!")
                        }
                    }
                }
            }
        }
    }

    /**
     * Title and enabled state of the optional popup button. Data parcels it inline after its
     * presence flag, so no class name is written for it.
     */
    data class PopupButton(
        @field:SerializedName("title") val title: String,
        @field:SerializedName("enabled") val enabled: Boolean,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(if (enabled) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<PopupButton> {
            override fun createFromParcel(source: Parcel): PopupButton {
                // Reads the title and then enabled, in write order; enabled is true for any
                // nonzero int.
                return PopupButton(source.readString()!!, source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<PopupButton?> {
                return arrayOfNulls(size)
            }
        }
    }
}
