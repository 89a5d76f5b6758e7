/*
 * Models a promotion banner that Gson reads from JSON and that Android can pass between components
 * as a Parcelable. writeToParcel and PromotionBannerCreator.createFromParcel handle the fields in
 * one fixed order: iconUrl, a presence flag with the ActionButton, skipButtonTitle, subtitle,
 * descriptionHtml, then title. CREATOR exposes the creator where Android looks it up.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PromotionBanner(
    @field:SerializedName("icon_url")
    val iconUrl: String? = null,
    @field:SerializedName("action_button")
    val actionButton: ActionButton? = null,
    @field:SerializedName("skip_button_title")
    val skipButtonTitle : String? = null,
    @field:SerializedName("subtitle")
    val subtitle : String? = null,
    @field:SerializedName("description_html")
    val descriptionHtml : String? = null,
    @field:SerializedName("title")
    val title : String? = null
) : Parcelable {

    /**
     * Returning 0 flags no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconUrl)
        // 0 marks a missing action button, 1 a written one
        if (actionButton == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The button writes itself into the same parcel right after the flag, so its data sits
            // between iconUrl and skipButtonTitle.
            actionButton.writeToParcel(out, flags)
        }
        out.writeString(skipButtonTitle)
        out.writeString(subtitle)
        out.writeString(descriptionHtml)
        out.writeString(title)
    }

    class PromotionBannerCreator : Parcelable.Creator<PromotionBanner> {

        override fun createFromParcel(parcel: Parcel): PromotionBanner {
            // Arguments are evaluated in the order written, which matches the write order; with
            // flag 1 the parcel goes to ActionButton.CREATOR, which must consume exactly what the
            // button wrote before skipButtonTitle is read.
            return PromotionBanner(
                iconUrl = parcel.readString(),
                actionButton = if (parcel.readInt() == 0) null else ActionButton.CREATOR.createFromParcel(parcel) as ActionButton,
                skipButtonTitle = parcel.readString(),
                subtitle = parcel.readString(),
                descriptionHtml = parcel.readString(),
                title = parcel.readString()
            )
        }

        /**
         * Returns an array of count null slots, as Parcelable.Creator requires.
         */
        override fun newArray(count: Int): Array<PromotionBanner?> {
            return arrayOfNulls(count)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionBanner> = PromotionBannerCreator()
    }
}
