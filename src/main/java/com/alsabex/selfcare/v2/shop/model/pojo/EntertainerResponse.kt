/*
 * Models a product-details JSON reply for Gson and lets its parts travel between Android
 * components as Parcelables. The outer response wraps one Result plus a success flag. Result and
 * VariantsItem get parcel code generated by @Parcelize, while ActionButton, Attachment and Media
 * write their fields by hand and rebuild them through their CREATOR objects. Each hand-written
 * constructor must read values in exactly the order writeToParcel writes them. Media hands each
 * list element to Attachment's pair of methods, so changing a field list means changing both sides
 * together.
 */
package com.alsabex.selfcare.v2.shop.model.pojo

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys absent
 * from the JSON keep these defaults.
 */
data class EntertainerResponse(

    @SerializedName("result")
    val result: Result? = null,

    @SerializedName("success")
    val success: Boolean? = false

){
    data class ActionButton(
        @SerializedName("title")
        val title: String?,

        @SerializedName("action")
        val action: Action?
    ):Parcelable{
        /**
         * Reads title and then action, the same order writeToParcel uses; reading in a different
         * order would corrupt both fields.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readSerializable() as Action?
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeSerializable(action)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so that Android's Parcel machinery can find it when
         * unparcelling an ActionButton.
         */
        companion object CREATOR : Parcelable.Creator<ActionButton> {
            override fun createFromParcel(parcel: Parcel): ActionButton {
                return ActionButton(parcel)
            }

            override fun newArray(size: Int): Array<ActionButton?> {
                return arrayOfNulls(size)
            }
        }
    }
    data class Attachment(
        @field:SerializedName("content_type")
        val contentType: String? = null,

        @field:SerializedName("thumbnail_url")
        val thumbnailUrl: String? = null,

        @field:SerializedName("video_url")
        val videoUrl: String? = null
    ) : Parcelable {
        /**
         * Reads three strings in write order: contentType, thumbnailUrl, videoUrl. Null strings
         * come back as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(contentType)
            parcel.writeString(thumbnailUrl)
            parcel.writeString(videoUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Attachment(contentType=$contentType, imageUrl=$thumbnailUrl, videoUrl=$videoUrl)"
        }

        companion object CREATOR : Parcelable.Creator<Attachment> {
            override fun createFromParcel(parcel: Parcel): Attachment {
                return Attachment(parcel)
            }

            override fun newArray(size: Int): Array<Attachment?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Media(
        @field:SerializedName("carousel") val carousel: List<Attachment>? = null
    ):Parcelable{
        // A presence flag, then the size, then each attachment without per-item markers
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                // For example, a carousel of two attachments is written as 1, then 2, then three
                // strings per attachment, and is read back the same way. An empty list writes 1
                // and 0 and comes back empty, not null.
                val size = parcel.readInt()
                val list = ArrayList<Attachment>(size)
                for (index in 0 until size) {
                    list.add(Attachment.CREATOR.createFromParcel(parcel))
                }
                list
            })

        /**
         * This mirrors the constructor above: a null carousel writes only 0, so no size follows
         * and the reader stops after the flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val list = carousel
            if (list == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                for (attachment in list) {
                    attachment.writeToParcel(parcel, flags)
                }
            }
        }
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel): Media {
                return Media(parcel)
            }

            override fun newArray(size: Int): Array<Media?> {
                return arrayOfNulls(size)
            }
        }
    }


    @Parcelize
    data class Result(
        @SerializedName("selection_type")
        val selectionType: String? = "",

        @SerializedName("short_description")
        val shortDescription: String? = "",

        @SerializedName("action_button")
        val actionButton: ActionButton? = null,

        @SerializedName("footer")
        val footer: String? = "",

        @SerializedName("name")
        val name: String? = "",

        @SerializedName("description")
        val description: String? = "",

        @SerializedName("id")
        val id: String? = "",

        @SerializedName("long_description")
        val longDescription: String? = "",

        @SerializedName("variants")
        val variants: List<VariantsItem?>? = null,

        @SerializedName("purchase_button_title")
        val purchaseButtonTitle: String? = "",

        @SerializedName("price")
        val price: String? = "",

        @SerializedName("media")
        val media: Media? = null,

        @SerializedName("secondary_button")
        val secondaryButton:  ActionButton? = null,

        @SerializedName("tertiary_button")
        val tertiaryButton:  ActionButton? = null
    ):Parcelable


    /**
     * Elements of Result.variants may themselves be null, as the List<VariantsItem?> type allows.
     */
    @Parcelize
    data class VariantsItem(

        @SerializedName("price")
        val price: String? = "",

        @SerializedName("name")
        val name: String? = "",

        @SerializedName("id")
        val id: String? = "",

        @SerializedName("sku")
        val sku: String? = ""
    ) : Parcelable
}
