/*
 * Carries a button title and its Action from JSON and lets the pair travel through an Android
 * Parcel. writeToParcel writes action first and then title, and createFromParcel reads them back
 * in that same order, so changing the order on one side alone would mismatch the fields.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class ActionButton(
        @SerializedName("title") val title: String? = null,
        @SerializedName("action") val action: Action? = null) : Parcelable {

    // action comes before title in hashCode and toString
    override fun hashCode(): Int = (action?.hashCode() ?: 0) * 31 + (title?.hashCode() ?: 0)

    override fun toString(): String = "ActionButton(action=$action, title=$title)"

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(action)
        out.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<ActionButton> {
        override fun createFromParcel(parcel: Parcel): ActionButton = ActionButton(
                action = parcel.readSerializable() as Action?,
                title = parcel.readString()
        )

        /**
         * Returns an array of nulls of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<ActionButton?> = arrayOfNulls(size)
    }
}
