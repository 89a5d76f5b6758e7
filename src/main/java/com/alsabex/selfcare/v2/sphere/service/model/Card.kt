/*
 * Describes a payment card from JSON, with status and type as enums, plus cardToken and cvvInfo,
 * which are marked @Exclude and sit outside the constructor. Because those two are not constructor
 * properties, copy, merge, equals, hashCode and the parcel code all leave them out. merge overlays
 * a newer card on this one. writeToParcel and CREATOR must agree on field order and on the flag
 * used for the nullable type.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.gson.Exclude
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

/**
 * Card model
 */
data class Card(
    @SerializedName("id")
    val id: String,
    @SerializedName("banner_images")
    val bannerImages: Image?,
    @SerializedName("type")
    val type: Type?,
    @SerializedName("number")
    val number: String?,
    @SerializedName("status")
    var status: Status,
    @SerializedName("expiry")
    val expiry: String?,
    @SerializedName("user_name")
    val userName: String?
) : Parcelable {

    /**
     * Every field comes from newCard, including id and status. For the nullable fields, a null in
     * newCard keeps this card's value; for example, a newCard whose number is null keeps the old
     * number. The result has cardToken and cvvInfo set to null, because copy does not carry them.
     */
    fun merge(newCard: Card): Card {
        return newCard.copy(
            bannerImages = newCard.bannerImages ?: this.bannerImages,
            type = newCard.type ?: this.type,
            number = newCard.number ?: this.number,
            expiry = newCard.expiry ?: this.expiry,
            userName = newCard.userName ?: this.userName
        )
    }

    /**
     * Custom typed card class transient fields
     */
    @Exclude
    var cardToken: String? = null

    @Exclude
    var cvvInfo: CvvInfo? = null

    /**
     * Card status enum
     */
    enum class Status(val key: String) {
        ACTIVE("active"),
        LOCKED("locked"),
        DELETED("deleted")
    }

    /**
     * Card type enum
     */
    enum class Type(val key: String) {
        PHYSICAL("physical"),
        VIRTUAL("virtual")
    }

    /**
     * Pin request
     */
    data class PinRequest(
        @field:SerializedName("pin")
        val pin: String
    ) {
        override fun toString(): String = "Pin(pin=$pin)"
    }

    /**
     * Card activation request
     */
    data class ActivateRequest(
        @field:SerializedName("activation_code")
        val activationCode: String
    ) {
        override fun toString(): String = "Activate(activationCode=$activationCode)"
    }

    /**
     * CVV information stored in a single class
     */
    data class CvvInfo(
        @field:SerializedName("cvv")
        var cvv: String,
        @field:SerializedName("expires_in_seconds")
        var expiresInSeconds: Long
    ) {
        override fun toString(): String = "CVV(cvv=$cvv, expireTime=$expiresInSeconds)"

        /**
         * Converts seconds to milliseconds, so 30 becomes 30000; the value does not count down
         * over time.
         */
        val remainingMillis: Long
            get() = expiresInSeconds * 1000
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(bannerImages, flags)
        // When type is set, writes 1 and then the enum name; when it is null, writes only 0. This
        // tells the reader whether a string follows.
        type?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeString(number)
        // Status is written by enum name and read back with valueOf, so renaming a constant breaks
        // the reading of parcels written under the old name.
        dest.writeString(status.name)
        dest.writeString(expiry)
        dest.writeString(userName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Card> {
            override fun createFromParcel(input: Parcel): Card {
                // The non-null assertions on id and status match writeToParcel, which writes both
                // from non-null values.
                val id = input.readString()!!
                val banner = input.readParcelable<Image>(Card::class.java.classLoader)
                // A 0 flag means no type string was written, so nothing is read for the type.
                val type = if (input.readInt() == 0) {
                    null
                } else Type.valueOf(input.readString()!!)
                val number = input.readString()
                val status = Status.valueOf(input.readString()!!)
                val expiry = input.readString()
                val userName = input.readString()
                return Card(id, banner, type, number, status, expiry, userName)
            }

            override fun newArray(size: Int): Array<Card?> {
                return arrayOfNulls(size)
            }
        }
    }
}
