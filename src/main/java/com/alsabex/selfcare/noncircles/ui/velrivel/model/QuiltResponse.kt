/*
 * Holds the list of widgets that Gson reads from the "widgets" key. Its Parcelable form carries
 * only one marker int, so an instance that is parceled and then recreated comes back with an empty
 * widget list.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model

import app.analytics3.AnalyticsHolder
import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.AbsWidget
import com.google.gson.annotations.SerializedName

class QuiltResponse : AnalyticsHolder, Parcelable {
    @field:SerializedName("widgets") var widgets: List<AbsWidget> = emptyList()

    constructor()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<QuiltResponse> {
        override fun createFromParcel(parcel: Parcel): QuiltResponse {
            parcel.readInt()
            return QuiltResponse()
        }

        override fun newArray(size: Int): Array<QuiltResponse?> = arrayOfNulls(size)
    }
}
