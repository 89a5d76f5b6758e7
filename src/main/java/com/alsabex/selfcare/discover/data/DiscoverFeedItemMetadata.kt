/*
 * Holds the text and image strings shown for a feed component, plus a flag for whether its action
 * button is shown, and converts them to and from a Parcel.
 */
package com.alsabex.selfcare.discover.data

import android.os.Parcel
import android.os.Parcelable

data class DiscoverFeedItemMetadata(val title: String?,
                                    val subTitle: String?,
                                    val backgroundImage: String?,
                                    val iconImage: String?,
                                    val buttonTitle: String?,
                                    val creatorName: String?,
                                    val description: String?,
                                    val displayActionButton: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The seven strings are written in declaration order, and any of them may be null. The Boolean
     * is written as 1 or 0, because the creator reads every value by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(backgroundImage)
        dest.writeString(iconImage)
        dest.writeString(buttonTitle)
        dest.writeString(creatorName)
        dest.writeString(description)
        dest.writeInt(if (displayActionButton) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DiscoverFeedItemMetadata> {
        override fun createFromParcel(parcel: Parcel): DiscoverFeedItemMetadata {
            // Arguments are evaluated left to right, so the seven readString calls fill title
            // through description in the order they were written. The last readInt turns any
            // nonzero value into true.
            return DiscoverFeedItemMetadata(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DiscoverFeedItemMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
