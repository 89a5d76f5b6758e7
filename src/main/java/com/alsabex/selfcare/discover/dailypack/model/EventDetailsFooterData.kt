/*
 * Holds optional footer text and an optional FooterButton. They are parcelled as the text, then a
 * 1 or 0 flag for the button, then the button's own fields when the flag is 1. The button keeps
 * its action as a serialized BaseAction and exposes it as a CardAction through toCardAction.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import mapper.toCardAction
import com.google.gson.annotations.SerializedName

data class EventDetailsFooterData(
    val footerText: String?,
    val footerButton: FooterButton?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let {
            FooterButton.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(footerText)
        if (footerButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            footerButton.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventDetailsFooterData> {
        override fun createFromParcel(parcel: Parcel): EventDetailsFooterData {
            return EventDetailsFooterData(parcel)
        }

        override fun newArray(size: Int): Array<EventDetailsFooterData?> {
            return arrayOfNulls(size)
        }
    }

    data class FooterButton(
        @SerializedName("title")
        val title: String?,
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("action")
        val action: BaseAction
    ) : Parcelable {
        /**
         * Computed again on each access rather than stored, so it is never parcelled. Only action
         * is written.
         */
        val cardAction: CardAction get() = action.toCardAction()

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as BaseAction
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(icon)
            parcel.writeSerializable(action)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FooterButton> {
            override fun createFromParcel(parcel: Parcel): FooterButton {
                return FooterButton(parcel)
            }

            override fun newArray(size: Int): Array<FooterButton?> {
                return arrayOfNulls(size)
            }
        }
    }
}
