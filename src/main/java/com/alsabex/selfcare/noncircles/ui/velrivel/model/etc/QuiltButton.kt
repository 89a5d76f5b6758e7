/*
 * Holds a button with a title, an action string and an optional general Action, all set by Gson.
 * Because title and action are lateinit, reading either before it is assigned throws
 * UninitializedPropertyAccessException. Parcelling writes only a marker int, and the creator
 * returns a new button with nothing assigned.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.etc

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class QuiltButton : Parcelable {
    @SerializedName("title")
    lateinit var title: String
    @SerializedName("action")
    lateinit var action: String
    @SerializedName("general_action")
    var generalAction: Action? = null

    class QuiltButtonCreator : Parcelable.Creator<QuiltButton> {
        override fun createFromParcel(
            `in`: Parcel
        ) = with(`in`) {
            // Reading exactly one int keeps callers aligned when they read further data after the
            // button, such as the next key in TutorialCardComponent.Data's button map.
            readInt()
            QuiltButton()
        }

        override fun newArray(
            size: Int
        ) = arrayOfNulls<QuiltButton>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the fields are not carried across.
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuiltButton> = QuiltButtonCreator()
    }

}
