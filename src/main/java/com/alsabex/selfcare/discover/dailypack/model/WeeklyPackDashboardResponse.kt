/*
 * Carries the weekly pack dashboard: a title, a login streak, the daily pack history, a mixed list
 * of discover containers and an optional disclaimer. Computed properties sort the containers by
 * runtime type into events, movies and the rest, and wrap the mapped daily items into a single
 * list row. The Parcel layout is title, streak, the daily list, the container list and the
 * disclaimer, and createFromParcel reads them back in exactly that order.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.discover.dailypack.DailyPackChildViewData
import com.google.gson.annotations.SerializedName

data class WeeklyPackDashboardResponse(
    @SerializedName("title")
    val title: String,
    @SerializedName("loginStreak")
    val loginStreak: LoginStreak,
    @SerializedName("redemptionsHistory")
    val dailyPackItems: List<DailyPackItem>?,
    @SerializedName("components")
    val componentContainers: List<WeeklyPackDiscoverDataContainer>?,
    @SerializedName("disclaimer")
    val disclaimer: String? = null
) : Parcelable {

    /**
     * The daily packs as the single row of the daily pack list.
     */
    val daily: List<DailypackContainer>
        get() = listOf(DailypackContainer(dailyPackItems?.map { DailyPackChildViewData.DailyPackItemMapper.map(it) }))

    /**
     * Recomputed on each access: for components [EventContainer, MovieContainer, EventContainer]
     * this yields the two events in their original order, and a null component list yields an
     * empty list.
     */
    val events: List<WeeklyPackDiscoverDataContainer>
        get() = componentContainers.orEmpty().filter { it is EventContainer }

    val movies: List<WeeklyPackDiscoverDataContainer>
        get() = componentContainers.orEmpty().filter { it is MovieContainer }

    /**
     * Containers that are neither events nor movies.
     */
    val others: List<WeeklyPackDiscoverDataContainer>
        get() = componentContainers.orEmpty().filter { it !is EventContainer && it !is MovieContainer }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeeklyPackDashboardResponse> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<WeeklyPackDashboardResponse> {
        override fun createFromParcel(parcel: Parcel): WeeklyPackDashboardResponse {
            return WeeklyPackDashboardResponse(
                title = parcel.readString()!!,
                loginStreak = LoginStreak.CREATOR.createFromParcel(parcel),
                // Each list: a presence flag, then the size, then the items
                dailyPackItems = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val items = ArrayList<DailyPackItem>(size)
                    for (index in 0 until size) {
                        items.add(DailyPackItem.CREATOR.createFromParcel(parcel))
                    }
                    items
                },
                componentContainers = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val containers = ArrayList<WeeklyPackDiscoverDataContainer?>(size)
                    for (index in 0 until size) {
                        // readParcelable reads the class name written by writeParcelable and calls
                        // that class's CREATOR, so a MovieContainer comes back as a MovieContainer
                        // and the events, movies and others filters still work after the round
                        // trip.
                        containers.add(parcel.readParcelable(WeeklyPackDashboardResponse::class.java.classLoader))
                    }
                    // readParcelable can return null, so the list is built with a nullable element
                    // type and only cast to the non-null type afterwards.
                    @Suppress("UNCHECKED_CAST")
                    containers as List<WeeklyPackDiscoverDataContainer>
                },
                disclaimer = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WeeklyPackDashboardResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        loginStreak.writeToParcel(out, flags)
        if (dailyPackItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dailyPackItems.size)
            for (item in dailyPackItems) {
                item.writeToParcel(out, flags)
            }

        }

        if (componentContainers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(componentContainers.size)
            for (item in componentContainers) {
                // Unlike the daily items, each container is written together with its class name,
                // so the reader can pick the subtype's creator.
                out.writeParcelable(item, flags)
            }
        }
        out.writeString(disclaimer)
    }
}
