/*
 * Holds one discover event for display, including like state, check-in flags and coordinates, and
 * copies itself across a Parcel. writeToParcel and DiscoverEventItemCreator must list the twenty
 * fields in exactly the same order and types, and CuratedEventsItem also embeds these records in
 * its own parcel. likes and isLiked are mutable, so a copy can change its like state after it is
 * created.
 */
package com.alsabex.selfcare.noncircles.ui.discover.adapter.data

import android.os.Parcel
import android.os.Parcelable

data class DiscoverEventItem(
    val id: String,
    val type: String,
    val category: String,
    val imageUrl: String?,
    val deeplink: String,
    val title: String,
    val date: String?,
    val time: String,
    val location: String,
    var likes: Int,
    var isLiked: Boolean,
    val eventDeeplink: String,
    val distance: String,
    val latitude: Double,
    val longitude: Double,
    val descriptionContent: String,
    val price: String,
    val canCheckIn: Boolean,
    val hasCheckedIn:Boolean,
    val buttonTitle: String?

) : Parcelable {

    /**
     * Builds an event without coordinates; latitude and longitude are set to 0.0.
     */
    constructor(
        id: String,
        type: String,
        category: String,
        imageUrl: String?,
        deeplink: String,
        title: String,
        date: String?,
        time: String,
        location: String,
        likes: Int,
        isLiked: Boolean,
        eventDeeplink: String,
        distance: String,
        descriptionContent: String,
        price: String,
        canCheckIn: Boolean,
        hasCheckedIn: Boolean,
        buttonTitle: String?
    ) : this(
        id, type, category, imageUrl, deeplink, title, date,
        time, location, likes, isLiked, eventDeeplink, distance,
        0.0, 0.0, descriptionContent, price, canCheckIn, hasCheckedIn, buttonTitle
    )

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        out.writeString(category)
        out.writeString(imageUrl)
        out.writeString(deeplink)
        out.writeString(title)
        out.writeString(date)
        out.writeString(time)
        out.writeString(location)
        out.writeInt(likes)
        // Booleans are written as 1 or 0 and read back with != 0, so any non-zero int counts as
        // true.
        out.writeInt(if (isLiked) 1 else 0)
        out.writeString(eventDeeplink)
        out.writeString(distance)
        // Doubles are written in full, so events built with the secondary constructor carry 0.0,
        // 0.0 through the parcel.
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeString(descriptionContent)
        out.writeString(price)
        out.writeInt(if (canCheckIn) 1 else 0)
        out.writeInt(if (hasCheckedIn) 1 else 0)
        out.writeString(buttonTitle)
    }

    class DiscoverEventItemCreator : Parcelable.Creator<DiscoverEventItem> {
        override fun createFromParcel(parcel: Parcel): DiscoverEventItem {
            // Only imageUrl, date and buttonTitle may be null; every other string is asserted with
            // !!, so a null read at one of those positions throws NullPointerException.
            return DiscoverEventItem(
                id = parcel.readString()!!,
                type = parcel.readString()!!,
                category = parcel.readString()!!,
                imageUrl = parcel.readString(),
                deeplink = parcel.readString()!!,
                title = parcel.readString()!!,
                date = parcel.readString(),
                time = parcel.readString()!!,
                location = parcel.readString()!!,
                likes = parcel.readInt(),
                isLiked = parcel.readInt() != 0,
                eventDeeplink = parcel.readString()!!,
                distance = parcel.readString()!!,
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                descriptionContent = parcel.readString()!!,
                price = parcel.readString()!!,
                canCheckIn = parcel.readInt() != 0,
                hasCheckedIn  = parcel.readInt() != 0,
                buttonTitle = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DiscoverEventItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverEventItem> = DiscoverEventItemCreator()
    }
}
