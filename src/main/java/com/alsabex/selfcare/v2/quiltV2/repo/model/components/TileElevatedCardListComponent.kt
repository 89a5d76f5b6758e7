/*
 * Holds a list of detail cards for a tile component that Gson parses from keys such as "details"
 * and "highlighted_card", and carries the whole tree through an Android Parcel. Each level writes
 * a 0/1 presence flag before any nullable nested object and then its own fields. Its CREATOR reads
 * the same values back in the same order, so writeToParcel and createFromParcel at each level must
 * change together. The outer component hands off to Data, Data to each DetailsItem, and
 * DetailsItem to HighlightedCard.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.google.gson.annotations.SerializedName

/**
 * Passes a fixed type key to AbsComponent; the only payload is the optional Data block.
 */
data class TileElevatedCardListComponent(
    @SerializedName("data") val data: Data? = null,
) : AbsComponent("tile-elevated-card-details") {
    data class Data(
        @SerializedName("details") val details: List<DetailsItem>? = null,
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A leading 0 marks a null list, 1 is followed by the size and the items
            if (details == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(details.size)
                for (item in details) {
                    // Items are written inline through their own writeToParcel rather than as
                    // typed parcelables, so no class name is stored and the reader must call
                    // DetailsItem.CREATOR directly.
                    item.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Every field is nullable, so JSON with any key missing still yields an item.
         */
        data class DetailsItem(
            @SerializedName("deeplink_text_title") val deeplinkTextTitle: String? = null,
            @SerializedName("action") val action: Action? = null,
            @SerializedName("left_icon_url") val leftIconUrl: String? = null,
            @SerializedName("highlighted_card") val highlightedCard: HighlightedCard? = null,
            @SerializedName("title") val title: String? = null
        ) : Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(deeplinkTextTitle)
                // Action is written with Java serialization and read back with readSerializable
                // plus a cast, and a null Action comes back as null.
                parcel.writeSerializable(action)
                parcel.writeString(leftIconUrl)
                // The CREATOR reads this flag before the nested card's strings, so a null card
                // costs one int and the title that follows still lines up.
                if (highlightedCard == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    highlightedCard.writeToParcel(parcel, flags)
                }
                parcel.writeString(title)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Unlike the other levels, texts is non-null, so the parcel form always holds a list.
             */
            data class HighlightedCard(
                @SerializedName("texts") val texts: ArrayList<String>,
            ) : Parcelable {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeStringList(texts)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<HighlightedCard> {
                    override fun createFromParcel(parcel: Parcel): HighlightedCard {
                        // The !! holds because writeToParcel always writes the non-null texts
                        // list.
                        return HighlightedCard(parcel.createStringArrayList()!!)
                    }

                    override fun newArray(size: Int): Array<HighlightedCard?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            companion object CREATOR : Parcelable.Creator<DetailsItem> {
                override fun createFromParcel(parcel: Parcel): DetailsItem {
                    // Arguments are read in the exact write order: deeplink text title, action,
                    // icon URL, flag plus card, then title.
                    return DetailsItem(
                        parcel.readString(),
                        parcel.readSerializable() as Action?,
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else HighlightedCard.CREATOR.createFromParcel(parcel),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<DetailsItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Declared as ArrayList so it can be built at the given size, then stored in Data
                // as a List.
                val list: ArrayList<DetailsItem>?
                if (parcel.readInt() == 0) {
                    list = null
                } else {
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    // Reads exactly size items; with a size of 0 the loop is skipped and Data gets
                    // an empty list, not null.
                    for (index in 0 until size) {
                        list.add(DetailsItem.CREATOR.createFromParcel(parcel))
                    }
                }
                return Data(list)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 0 for a null data, or 1 followed by Data's own values, matching the flag the CREATOR
     * checks.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TileElevatedCardListComponent> {
        override fun createFromParcel(parcel: Parcel): TileElevatedCardListComponent {
            return TileElevatedCardListComponent(
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TileElevatedCardListComponent?> {
            return arrayOfNulls(size)
        }
    }
}
