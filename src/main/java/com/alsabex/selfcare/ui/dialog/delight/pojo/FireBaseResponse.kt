/*
 * Maps the remote rating-dialog configuration through Gson: per-star text sets, a default star,
 * header and title, a day threshold, a list of actions and an enabled flag. Parcelable support
 * writes the fields in declaration order, and the Parcel constructor reads them back in exactly
 * that order. Any field that is added or moved must therefore change on both sides together. Every
 * nullable non-string value is preceded by an int flag, 0 for null and 1 for present.
 */
package com.alsabex.selfcare.ui.dialog.delight.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FireBaseResponse(
        @SerializedName("one_star")
        val oneStar: Star? = null,
        @SerializedName("two_star")
        val twoStar: Star? = null,
        @SerializedName("three_star")
        val threeStar: Star? = null,
        @SerializedName("four_star")
        val fourStar: Star? = null,
        @SerializedName("five_star")
        val fiveStar: Star? = null,
        @SerializedName("default_star")
        var defaultStar: Star? = null,
        @SerializedName("header")
        val header: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("enable_after_days_since_login")
        val enableAfterDays: Long? = null,
        @SerializedName("actions")
        val actions: List<ActionsItem?>? = null,
        @SerializedName("enabled")
        val enabled: Boolean? = null
) : Parcelable {

    /**
     * Each Star is read inline with Star.createFromParcel, matching writeToParcel, which writes
     * the Star's fields directly after its flag with no class name.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Star.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Star.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Star.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Star.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Star.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Star.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else {
                // Size followed by a presence flag before each item
                val size = parcel.readInt()
                val list = ArrayList<ActionsItem?>(size)
                for (index in 0 until size) {
                    list.add(if (parcel.readInt() == 0) null else ActionsItem.createFromParcel(parcel))
                }
                list
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        oneStar?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        twoStar?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        threeStar?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        fourStar?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        fiveStar?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        defaultStar?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        // Strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(header)
        parcel.writeString(title)
        enableAfterDays?.run {
            parcel.writeInt(1)
            parcel.writeLong(this)
        } ?: parcel.writeInt(0)
        // Example: actions [A, null] is written as 1, 2, 1, then A's days flag and fields, then 0.
        // The constructor's loop consumes the same sequence.
        actions?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            for (item in this) {
                item?.run {
                    parcel.writeInt(1)
                    writeToParcel(parcel, flags)
                } ?: parcel.writeInt(0)
            }
        } ?: parcel.writeInt(0)
        // Null, true and false are stored as 0, as 1,1 and as 1,0, and the constructor turns the
        // second int back into a Boolean.
        enabled?.run {
            parcel.writeInt(1)
            parcel.writeInt(if (this) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FireBaseResponse> {
        override fun createFromParcel(parcel: Parcel): FireBaseResponse {
            return FireBaseResponse(parcel)
        }

        override fun newArray(size: Int): Array<FireBaseResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * defaultStar is the only mutable field. Clearing it makes a five-star rating in
     * RatingChangeListener fall through to fiveStar.
     */
    fun clearDefaultStar() {
        this.defaultStar = null
    }
}
