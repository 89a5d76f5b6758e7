/*
 * Wraps an optional list of DailyPackChildViewData so it can travel in a Parcel. writeToParcel and
 * the Parcel constructor share one layout: a presence flag, the count, then each item in its own
 * parcel form. The writer and reader must stay in step.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.discover.dailypack.DailyPackChildViewData

data class DailypackContainer (
    val dailyPackItems: List<DailyPackChildViewData>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // A presence flag, then the size, then each item
        if (parcel.readInt() == 0) {
            null
        } else {
            // The count is the one writeToParcel wrote after the flag. For example, a flag of 1
            // and a size of 3 make three createFromParcel calls in a row, each consuming one item.
            val size = parcel.readInt()
            val items = ArrayList<DailyPackChildViewData>(size)
            for (index in 0 until size) {
                items.add(DailyPackChildViewData.CREATOR.createFromParcel(parcel))
            }
            items
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only the 0 flag, which the constructor turns back into null rather
        // than an empty list. Null and empty therefore stay distinct after a round trip.
        if (dailyPackItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dailyPackItems.size)
            for (item in dailyPackItems) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DailypackContainer> {
        override fun createFromParcel(parcel: Parcel): DailypackContainer {
            return DailypackContainer(parcel)
        }

        override fun newArray(size: Int): Array<DailypackContainer?> {
            return arrayOfNulls(size)
        }
    }

}
