/*
 * Describes one tutorial page: a page number, an optional background image, a required main image,
 * a title, an optional message and an optional pair of buttons. It is parceled field by field,
 * with the images delegated to their own Parcelable writing and the buttons guarded by an int
 * flag. CREATOR reads the fields back in the same order. getPrimaryButton and getSecondaryButton
 * expose the buttons while the holder itself stays private.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

class TutorialCard(
    @SerializedName("page_no") private val pageNo: Int,
    @SerializedName("back_img_uris") val backgroundImage: com.alsabex.api.model.common.Image?,
    @SerializedName("main_img_uris") val image: com.alsabex.api.model.common.Image,
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String?,
    @SerializedName("buttons") private val buttons: Buttons?
) : Parcelable {

    /**
     * Primary is non-null, so it is written and read with no flag, while secondary gets a 1 or 0
     * flag in front of it.
     */
    class Buttons(@SerializedName("primary") val primary: TutorialButton, @SerializedName("secondary") val secondary: TutorialButton?) : Parcelable {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Buttons> = object : Parcelable.Creator<Buttons> {
                override fun createFromParcel(parcel: Parcel) =
                    Buttons(TutorialButton.CREATOR.createFromParcel(parcel), parcel.readInt().let { if (it == 0) null else TutorialButton.CREATOR.createFromParcel(parcel) })

                override fun newArray(size: Int) = arrayOfNulls<Buttons>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            primary.writeToParcel(out, flags)
            secondary?.let {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            } ?: out.writeInt(0)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Buttons) return false

            if (primary != other.primary) return false
            if (secondary != other.secondary) return false

            return true
        }

        override fun hashCode(): Int {
            var result = primary.hashCode()
            result = 31 * result + (secondary?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Buttons(primary=$primary, secondary=$secondary)"
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TutorialCard> = object : Parcelable.Creator<TutorialCard> {
            // Both images are read with this class's loader. The main image is asserted non-null
            // with !!, while the background may come back null.
            override fun createFromParcel(parcel: Parcel) =
                TutorialCard(parcel.readInt(), parcel.readParcelable(TutorialCard::class.java.classLoader),
                    parcel.readParcelable(TutorialCard::class.java.classLoader)!!, parcel.readString()!!, parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else Buttons.CREATOR.createFromParcel(parcel) })

            override fun newArray(size: Int) = arrayOfNulls<TutorialCard>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(pageNo)
        // writeParcelable records the concrete class name with the object, or a null marker for a
        // missing background, so the reader needs a class loader to rebuild it.
        out.writeParcelable(backgroundImage, flags)
        out.writeParcelable(image, flags)
        out.writeString(title)
        // writeString stores a null message as a null entry, which readString returns as null, so
        // the message needs no flag, unlike the buttons.
        out.writeString(message)
        buttons?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    /**
     * Both getters return null when the card has no buttons; the secondary can also be null on its
     * own.
     */
    fun getPrimaryButton(): TutorialButton? = buttons?.primary
    fun getSecondaryButton(): TutorialButton? = buttons?.secondary

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TutorialCard) return false

        if (pageNo != other.pageNo) return false
        if (backgroundImage != other.backgroundImage) return false
        if (image != other.image) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (buttons != other.buttons) return false

        return true
    }

    /**
     * Starts from the page number itself, then folds in each field by 31, adding 0 for each absent
     * optional field. It covers the same six fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = pageNo
        result = 31 * result + (backgroundImage?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (buttons?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TutorialCard(page=$pageNo, background=$backgroundImage, image=$image, title=$title, message=$message, buttons=$buttons)"
    }
}
