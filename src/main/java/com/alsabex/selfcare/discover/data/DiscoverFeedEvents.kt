/*
 * Holds one page of a discover feed (page number, page count, an optional featured item and a list
 * of items) and converts it to and from an Android Parcel. writeToParcel and createFromParcel must
 * handle the fields in the same order, because the reader reads by position. Nested
 * DiscoverFeedItem values are written by their own writeToParcel and read back through
 * DiscoverFeedItem.CREATOR, so the two classes' formats follow each other in one stream.
 */
package com.alsabex.selfcare.discover.data

import android.os.Parcel
import android.os.Parcelable

data class DiscoverFeedEvents(
        val page: Int,
        val totalPages: Int,
        val featuredEventItem: DiscoverFeedItem?,
        val feedEventItems: MutableList<DiscoverFeedItem>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(page)
        dest.writeInt(totalPages)

        // A 0/1 flag goes before the optional featured item so the reader knows whether an item
        // body follows; a null item writes only the 0.
        if (featuredEventItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            featuredEventItem.writeToParcel(dest, flags)
        }

        // The count comes before the items so createFromParcel knows how many to read; an empty
        // list writes only 0.
        dest.writeInt(feedEventItems.size)
        feedEventItems.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DiscoverFeedEvents> {
        override fun createFromParcel(parcel: Parcel): DiscoverFeedEvents {
            val page = parcel.readInt()
            val totalPages = parcel.readInt()

            val hasFeatureEventItem = parcel.readInt()
            var featuredEventItem: DiscoverFeedItem? = null
            // Any nonzero flag counts as present.
            if (hasFeatureEventItem != 0) {
                featuredEventItem = DiscoverFeedItem.CREATOR.createFromParcel(parcel)
            }

            val feedEventItemsSize = parcel.readInt()
            val feedEventItems = ArrayList<DiscoverFeedItem>(feedEventItemsSize)
            for (i in 0 until feedEventItemsSize) {
                feedEventItems.add(DiscoverFeedItem.CREATOR.createFromParcel(parcel))
            }

            return DiscoverFeedEvents(page,
                    totalPages,
                    featuredEventItem,
                    feedEventItems)
        }

        override fun newArray(size: Int): Array<DiscoverFeedEvents?> {
            return arrayOfNulls(size)
        }
    }
}
