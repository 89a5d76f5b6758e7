/*
 * Holds the title, subtitle and card action for an error dialog and makes them Parcelable, so they
 * can be written to a Parcel and rebuilt from it field by field in a fixed order.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction

data class DashboardErrorData(val title: String, val subtitle: String,
                              val cardAction: CardAction) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes title, subtitle, then the card action's own fields; createFromParcel reads them back
     * in exactly this order, so reordering either side corrupts the rebuilt object.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        cardAction.writeToParcel(out, flags)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DashboardErrorData> = DashboardErrorCreator()
    }

    private class DashboardErrorCreator : Parcelable.Creator<DashboardErrorData> {
        /**
         * The non-null assertions throw if a string comes back null, which cannot happen for data
         * written by writeToParcel because both strings are non-null.
         */
        override fun createFromParcel(parcel: Parcel): DashboardErrorData =
            DashboardErrorData(parcel.readString()!!, parcel.readString()!!,
                CardAction.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<DashboardErrorData>(size)
    }
}
