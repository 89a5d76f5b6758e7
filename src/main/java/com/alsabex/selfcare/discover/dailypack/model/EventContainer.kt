/*
 * Models an event section with a style, layout, title, optional description and an optional list
 * of event items. Gson fills it from JSON, and it is flattened into a Parcel. The outer
 * writeToParcel writes four strings, then a presence flag, a count and each Item. Each Item writes
 * four nullable strings and then hands the parcel to its Metadata, which appends four strings and
 * a liked flag. The Parcel constructors read this nested layout back depth first, so any change in
 * field order must be made to the writer and the reader together.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EventContainer(
    @SerializedName("style")
    val style: String,

    @SerializedName("layout")
    val layout: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("sub_title")
    val description: String?,

    @SerializedName("list")
    val events: List<Item>?
) : WeeklyPackDiscoverDataContainer() {

    /**
     * style, layout and title are forced non-null with !!, so a parcel carrying null for any of
     * them throws here. description stays nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        // A presence flag, then the size, then each item
        if (parcel.readInt() == 0) {
            null
        } else {
            // For example, two events arrive as flag 1, size 2, then Item 0 and Item 1, each
            // followed directly by its Metadata.
            val size = parcel.readInt()
            val items = ArrayList<Item>(size)
            for (index in 0 until size) {
                items.add(Item.CREATOR.createFromParcel(parcel))
            }
            items
        }
    )

    /**
     * One entry of the events list. Its metadata is required and always written, so no presence
     * flag precedes it in the parcel.
     */
    data class Item(
        @SerializedName("id")
        val id: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("image")
        val image: String?,
        @SerializedName("deeplink")
        val deeplink: String?,
        @SerializedName("metadata")
        val metadata: Metadata
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(type)
            parcel.writeString(image)
            parcel.writeString(deeplink)
            metadata.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }


        // Metadata is read straight after the four strings because writeToParcel writes it last
        // with no flag in front.
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            Metadata.CREATOR.createFromParcel(parcel)
        )

        companion object CREATOR : Parcelable.Creator<EventContainer.Item> {
            override fun createFromParcel(parcel: Parcel): EventContainer.Item {
                return EventContainer.Item(parcel)
            }

            override fun newArray(size: Int): Array<EventContainer.Item?> {
                return arrayOfNulls(size)
            }
        }

        data class Metadata(
            @SerializedName("likes")
            val likes: String,
            @SerializedName("category")
            val category: String,
            @SerializedName("title")
            val title: String,
            @SerializedName("date")
            val date: String,
            @SerializedName("liked")
            val liked: Boolean,
        ) : Parcelable {
            /**
             * All four strings are asserted non-null. liked comes back true for any nonzero int.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(likes)
                parcel.writeString(category)
                parcel.writeString(title)
                parcel.writeString(date)
                parcel.writeInt(if (liked) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<EventContainer.Item.Metadata> {
                override fun createFromParcel(parcel: Parcel): EventContainer.Item.Metadata {
                    return EventContainer.Item.Metadata(parcel)
                }

                override fun newArray(size: Int): Array<EventContainer.Item.Metadata?> {
                    return arrayOfNulls(size)
                }
            }

        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        parcel.writeString(layout)
        parcel.writeString(title)
        // description is written even when null, because Parcel.writeString records a null that
        // readString returns as null.
        parcel.writeString(description)
        if (events == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(events.size)
            for (event in events) {
                event.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<EventContainer> {
        override fun createFromParcel(parcel: Parcel): EventContainer {
            return EventContainer(parcel)
        }

        override fun newArray(size: Int): Array<EventContainer?> {
            return arrayOfNulls(size)
        }
    }

}
