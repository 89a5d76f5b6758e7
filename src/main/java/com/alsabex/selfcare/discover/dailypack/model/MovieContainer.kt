/*
 * Holds one titled movie section of the discover components and moves it across a Parcel by hand.
 * writeToParcel and ParcelCreator.createFromParcel must agree field for field: style, layout,
 * title and description, then the item list as a presence flag, a size and the items. The
 * inherited type and actions are not written, so a copy read back gets the base defaults "unknown"
 * and null.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class MovieContainer(
    @SerializedName("style")
    val style: String,
    @SerializedName("layout")
    val layout: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("sub_title")
    val description: String?,

    @SerializedName("list")
    val movieItems: List<ModelMovieDiscover.Component.Item>?
) : WeeklyPackDiscoverDataContainer() {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks when
         * readParcelable meets this class name, so this creator is used for this subtype instead
         * of the base class one.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MovieContainer> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<MovieContainer> {
        override fun createFromParcel(parcel: Parcel): MovieContainer {
            return MovieContainer(
                style = parcel.readString()!!,
                layout = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString(),
                // A presence flag, then the size, then the items
                movieItems = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val items = ArrayList<ModelMovieDiscover.Component.Item>(size)
                    for (index in 0 until size) {
                        // Items are written with their own writeToParcel and no class name, so
                        // each is read back with the Item creator directly, in the same order.
                        items.add(parcelableCreator<ModelMovieDiscover.Component.Item>().createFromParcel(parcel))
                    }
                    items
                }
            )
        }

        override fun newArray(size: Int): Array<MovieContainer?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(style)
        out.writeString(layout)
        out.writeString(title)
        out.writeString(description)
        if (movieItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(movieItems.size)
            for (item in movieItems) {
                item.writeToParcel(out, flags)
            }

        }
    }
}
