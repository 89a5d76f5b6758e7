/*
 * Carries a list of show timings parsed from JSON and passes it between Android components as a
 * parcel. The outer object writes its nullable image path and a count, then writes each timing
 * through that timing's own writer. Its creator reads the count and rebuilds that many timings
 * with ShowTiming.CREATOR. Each timing writes its fields in a fixed order, with the nullable
 * Boolean encoded as one or two ints. Its creator must read them back in exactly that order.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EventShowTimings(
    @SerializedName("summary_image_path") val imageUrl: String?,
    @SerializedName("show_timing_list") val showTimingsList: List<ShowTiming>,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUrl)
        // The count precedes the elements so EventShowTimingsCreator can loop over them. An empty
        // list writes only 0.
        out.writeInt(showTimingsList.size)
        with(out) {
            for (element in showTimingsList) {
                element.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class ShowTiming(
        @SerializedName("product_id") val productId: String,
        @SerializedName("show_title") val showTitle: String,
        @SerializedName("show_date") val showDate: String,
        @SerializedName("availability_status") val availabilityStatus: String?,
        @SerializedName("is_promo") val isPromo: Boolean?,
        @SerializedName("venue") val venue: String,
        @SerializedName("ticket_type") val ticketType: String?,
    ) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(productId)
            out.writeString(showTitle)
            out.writeString(showDate)
            // availabilityStatus and ticketType may be null. writeString stores the null and
            // readString returns it, so both are read back without an assertion.
            out.writeString(availabilityStatus)
            // Presence flag, then the value when present
            isPromo.also {
                // null writes [0], true writes [1, 1] and false writes [1, 0]. The value int is
                // written only when the flag is 1, so the reader must not read a second int for
                // null.
                if (it == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    if (it == true) {
                        out.writeInt(1)
                    } else {
                        out.writeInt(0)
                    }
                }
            }
            out.writeString(venue)
            out.writeString(ticketType)
        }

        override fun describeContents(): Int {
            return 0
        }

        object ShowTimingCreator : Parcelable.Creator<ShowTiming> {
            override fun createFromParcel(parcel: Parcel): ShowTiming = with(parcel) {
                // productId, showTitle, showDate and venue are asserted non-null on read and throw
                // if the parcel held null at their position.
                ShowTiming(
                    productId = readString()!!,
                    showTitle = readString()!!,
                    showDate = readString()!!,
                    availabilityStatus = readString(),
                    isPromo = readInt().let { value ->
                        when (value) {
                            // A flag of 0 means isPromo was null and no value int follows. Any
                            // other flag reads the next int, and a nonzero value becomes true.
                            0 -> null
                            else -> readInt() != 0
                        }
                    },
                    venue = readString()!!,
                    ticketType = readString(),
                )
            }

            override fun newArray(size: Int): Array<ShowTiming?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShowTiming> = ShowTimingCreator
        }
    }

    object EventShowTimingsCreator : Parcelable.Creator<EventShowTimings> {
        override fun createFromParcel(parcel: Parcel): EventShowTimings = with(parcel) {
            EventShowTimings(
                imageUrl = readString(),
                showTimingsList = mutableListOf<ShowTiming>().apply {
                    // readInt runs once to get the count. this@with passes the parcel, since plain
                    // this inside apply is the list being built.
                    repeat(readInt()) {
                        add(
                            ShowTiming.CREATOR.createFromParcel(
                                this@with
                            )
                        )
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<EventShowTimings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventShowTimings> = EventShowTimingsCreator
    }
}
