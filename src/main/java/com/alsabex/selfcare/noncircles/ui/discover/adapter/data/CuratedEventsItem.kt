/*
 * Carries a curated collection of discover events with its header texts and images, and copies
 * itself across a Parcel. writeToParcel writes the six nullable strings, then the event count,
 * then each event's own fields inline. CuratedEventsItemCreator reads them back in the same order
 * and rebuilds each event through DiscoverEventItem.CREATOR.
 */
package com.alsabex.selfcare.noncircles.ui.discover.adapter.data

import android.os.Parcel
import android.os.Parcelable

data class CuratedEventsItem(
    val title: String?,
    val backgroundImage: String?,
    val iconImage: String?,
    val buttonTitle: String?,
    val creatorName: String?,
    val description: String?,
    val curatedEventsList: List<DiscoverEventItem>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(backgroundImage)
        out.writeString(iconImage)
        out.writeString(buttonTitle)
        out.writeString(creatorName)
        out.writeString(description)
        // The count tells the reader how many event blocks follow; for two events the parcel holds
        // 2, then two full DiscoverEventItem records.
        out.writeInt(curatedEventsList.size)
        curatedEventsList.forEach {
            it.writeToParcel(out, flags)
        }
    }

    class CuratedEventsItemCreator : Parcelable.Creator<CuratedEventsItem> {
        override fun createFromParcel(parcel: Parcel): CuratedEventsItem {
            val title = parcel.readString()
            val backgroundImage = parcel.readString()
            val iconImage = parcel.readString()
            val buttonTitle = parcel.readString()
            val creatorName = parcel.readString()
            val description = parcel.readString()
            // Any change to the write order above must be mirrored here, or every later field is
            // read from the wrong position.
            val count = parcel.readInt()
            val curatedEventsList = ArrayList<DiscoverEventItem>(count)
            for (index in 0 until count) {
                curatedEventsList.add(DiscoverEventItem.CREATOR.createFromParcel(parcel))
            }
            return CuratedEventsItem(
                title = title,
                backgroundImage = backgroundImage,
                iconImage = iconImage,
                buttonTitle = buttonTitle,
                creatorName = creatorName,
                description = description,
                curatedEventsList = curatedEventsList
            )
        }

        override fun newArray(size: Int): Array<CuratedEventsItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CuratedEventsItem> = CuratedEventsItemCreator()
    }
}
