/*
 * Holds a seat map parsed from JSON and moves it through Android parcels as a three-level tree:
 * the map, its sections, and each section's seat levels. Each level writes its own fields, then a
 * count, then each child through the child's own writer. The matching creator reads the same
 * fields and uses the count to rebuild the child list. Price values are handed off to Price at the
 * point they sit in the field order. Every writer and creator pair must therefore stay in step, or
 * later fields are read from the wrong position.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * seatMapImage is the only nullable field in this tree. writeString records a null and readString
 * returns it, while mode and every nested string are asserted non-null on read.
 */
data class EventSeatMap(
    @SerializedName("image_url") val seatMapImage: String?,
    @SerializedName("mode") val mode: String,
    @SerializedName("seat_section_list") val sectionList: List<SeatSectionList>,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(seatMapImage)
        out.writeString(mode)
        // The count goes before the elements so the creator knows how many SeatSectionList records
        // follow. An empty list writes just 0.
        out.writeInt(sectionList.size)
        with(out) {
            for (element in sectionList) {
                // Children are written by calling their writeToParcel directly, so no class name
                // is stored. The reader must call SeatSectionList.CREATOR explicitly at this
                // position.
                element.writeToParcel(this, flags)
            }
        }
    }

    /**
     * No file descriptors are written, so 0 is returned; the nested types do the same.
     */
    override fun describeContents(): Int {
        return 0
    }

    data class SeatSectionList(
        @SerializedName("price_cat_alias") val priceCatAlias: String,
        @SerializedName("price_cat_amount") val price: Price,
        @SerializedName("seat_level") val seatLevelList: List<SeatLevel>,
    ) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(priceCatAlias)
            // The Price goes between the alias and the level count, matching the order in which
            // SeatSectionListCreator reads them.
            price.writeToParcel(out, flags)
            out.writeInt(seatLevelList.size)
            with(out) {
                for (element in seatLevelList) {
                    element.writeToParcel(this, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        data class SeatLevel(
            @SerializedName("seat_level_alias") val seatLevelAlias: String,
            @SerializedName("seat_section_id") val seatSectionId: String,
            @SerializedName("seat_section_alias") val seatSectionAlias: String,
            @SerializedName("seat_section_type") val seatSectionType: String,
            @SerializedName("seat_entrance") val seatEntrance: String,
            @SerializedName("seat_color") val seatColor: String,
            @SerializedName("price_category_id") val priceCatId: String,
            @SerializedName("price") val price: Price,
        ) : Parcelable {

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(seatLevelAlias)
                out.writeString(seatSectionId)
                out.writeString(seatSectionAlias)
                out.writeString(seatSectionType)
                out.writeString(seatEntrance)
                out.writeString(seatColor)
                out.writeString(priceCatId)
                // The Price comes last, after the seven strings, so SeatLevelCreator reads it only
                // after all seven readString calls.
                price.writeToParcel(out, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Reads the seven strings in write order. A null at any of those positions throws
             * NullPointerException from the !! assertion.
             */
            object SeatLevelCreator : Parcelable.Creator<SeatLevel> {
                override fun createFromParcel(parcel: Parcel): SeatLevel = with(parcel) {
                    SeatLevel(
                        seatLevelAlias = readString()!!,
                        seatSectionId = readString()!!,
                        seatSectionAlias = readString()!!,
                        seatSectionType = readString()!!,
                        seatEntrance = readString()!!,
                        seatColor = readString()!!,
                        priceCatId = readString()!!,
                        price = Price.CREATOR.createFromParcel(this)
                    )
                }

                override fun newArray(size: Int): Array<SeatLevel?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SeatLevel> = SeatLevelCreator
            }
        }

        object SeatSectionListCreator : Parcelable.Creator<SeatSectionList> {
            override fun createFromParcel(parcel: Parcel): SeatSectionList = with(parcel) {
                SeatSectionList(
                    priceCatAlias = readString()!!,
                    price = Price.CREATOR.createFromParcel(this),
                    seatLevelList = mutableListOf<SeatLevel>().apply {
                        // readInt is evaluated once, so a count of 3 reads exactly three SeatLevel
                        // records. this@with passes the parcel, because plain this inside apply is
                        // the list being built.
                        repeat(readInt()) { add(SeatLevel.CREATOR.createFromParcel(this@with)) }
                    }
                )
            }

            override fun newArray(size: Int): Array<SeatSectionList?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SeatSectionList> = SeatSectionListCreator
        }
    }

    object EventSeatMapCreator : Parcelable.Creator<EventSeatMap> {
        override fun createFromParcel(parcel: Parcel): EventSeatMap = with(parcel) {
            EventSeatMap(
                seatMapImage = readString(),
                mode = readString()!!,
                sectionList = mutableListOf<SeatSectionList>().apply {
                    // The count comes from writeToParcel. For example, 2 reads two sections here,
                    // each with its alias, its Price and its own level list, before the map is
                    // constructed.
                    repeat(readInt()) { add(SeatSectionList.CREATOR.createFromParcel(this@with)) }
                }
            )
        }

        override fun newArray(size: Int): Array<EventSeatMap?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventSeatMap> = EventSeatMapCreator
    }
}
