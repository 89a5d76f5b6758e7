/*
 * Describes one component of the discover feed and converts it to and from a Parcel. A component
 * has a ComponentType, an optional string query filter, a selected date filter id, optional
 * metadata and a list of DiscoverEventItem entries. Fields are written and read back in one fixed
 * order. A 0/1 flag goes before the nullable map and the metadata, and a count goes before the map
 * and the list. Metadata and event items use their own Parcelable code.
 */
package com.alsabex.selfcare.discover.data

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

data class DiscoverFeedItem(
        val type: ComponentType,
        val queryFilter: Map<String, String>?,
        var selectedDateFilterId: Int,
        val metadata: DiscoverFeedItemMetadata?,
        val discoverEventItems: MutableList<DiscoverEventItem>
) : Parcelable {
    /**
     * Builds an empty component of the given type, with no filter, no metadata, date filter id 0
     * and a new empty mutable list.
     */
    constructor(type: ComponentType) : this(type,
            null,
            0,
            null,
            mutableListOf())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by name so createFromParcel can rebuild it with valueOf.
        dest.writeString(type.name)

        if (queryFilter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(queryFilter.size)
            // Each entry is written as a key and then its value, and the reader pairs them up in
            // that same order.
            queryFilter.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }

        dest.writeInt(selectedDateFilterId)

        if (metadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            metadata.writeToParcel(dest, flags)
        }

        dest.writeInt(discoverEventItems.size)
        discoverEventItems.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DiscoverFeedItem> {
        override fun createFromParcel(parcel: Parcel): DiscoverFeedItem {
            // valueOf throws IllegalArgumentException if the name is not a ComponentType constant.
            val type = ComponentType.valueOf(parcel.readString()!!)

            var queryFilter: MutableMap<String, String>? = null
            val hasQueryFilter = parcel.readInt()
            if (hasQueryFilter != 0) {
                val queryFilterSize = parcel.readInt()
                // LinkedHashMap keeps the entries in the order they were read.
                queryFilter = LinkedHashMap(queryFilterSize)
                for (i in 0 until queryFilterSize) {
                    queryFilter[parcel.readString()!!] = parcel.readString()!!
                }
            }

            val selectedDateFilterId = parcel.readInt()

            val hasMetadata = parcel.readInt()
            var metadata: DiscoverFeedItemMetadata? = null
            if (hasMetadata != 0) {
                metadata = DiscoverFeedItemMetadata.CREATOR.createFromParcel(parcel)
            }

            val itemsSize = parcel.readInt()
            val items = ArrayList<DiscoverEventItem>(itemsSize)
            for (i in 0 until itemsSize) {
                items.add(DiscoverEventItem.CREATOR.createFromParcel(parcel))
            }

            return DiscoverFeedItem(type,
                    queryFilter,
                    selectedDateFilterId,
                    metadata,
                    items)
        }

        override fun newArray(size: Int): Array<DiscoverFeedItem?> {
            return arrayOfNulls(size)
        }
    }
}
