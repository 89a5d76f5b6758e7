/*
 * Holds the display data for one daily-pack card and moves it through a Parcel. It also maps a
 * DailyPackItem into this form. While mapping, missing or unknown values are replaced by fixed
 * defaults. status is the only mutable field; the adapter flips it from LOCKED to UNLOCKED.
 */
package com.alsabex.selfcare.discover.dailypack

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.discover.dailypack.model.DailyPackItem
import mapper.Mapper

class DailyPackChildViewData(
        val id: String?,
        val name: String?,
        val header: String,
        val subHeader: String,
        val title: String,
        val imgUrl: String,
        val isToday: Boolean,
        var status: Status,
        val category: Category
) : Parcelable {
    /**
     * Fields are written in a fixed order that createFromParcel reads back in the same order.
     * Enums travel by name, and isToday travels as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, p1: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(header)
        out.writeString(subHeader)
        out.writeString(title)
        out.writeString(imgUrl)
        out.writeInt(if (isToday) 1 else 0)
        out.writeString(status.name)
        out.writeString(category.name)
    }

    override fun describeContents() = 0

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyPackChildViewData> = object : Parcelable.Creator<DailyPackChildViewData> {
            override fun createFromParcel(parcel: Parcel): DailyPackChildViewData {
                return DailyPackChildViewData(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        Status.valueOf(parcel.readString()),
                        Category.valueOf(parcel.readString())
                )
            }

            override fun newArray(size: Int): Array<DailyPackChildViewData?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class Status {
        LOCKED, UNLOCKED
    }

    enum class Category {
        GIVEAWAY, REWARD
    }

    class DailyPackItemMapper : Mapper<DailyPackItem, DailyPackChildViewData> {
        companion object {

            /**
             * articleId becomes name, and isActive becomes isToday. A missing header or subHeader
             * gets the literal fallback.
             */
            fun map(t: DailyPackItem): DailyPackChildViewData {
                return DailyPackChildViewData(
                        t.id,
                        t.articleId,
                        t.header ?: "ABCD",
                        t.subHeader ?: "ABCD",
                        t.title,
                        t.image,
                        t.isActive,
                        try {
                            // Matching ignores case: "unlocked" maps to UNLOCKED. A null status
                            // uses a literal that is not a constant name, so it falls to LOCKED,
                            // as does any unknown value such as "pending".
                            Status.valueOf(t.status?.uppercase() ?: "ABCD")
                        } catch (e: IllegalArgumentException) {
                            Status.LOCKED
                        },
                        try {
                            // An unknown or null category falls back to REWARD, which makes the
                            // card's title disabled in the adapter.
                            Category.valueOf(t.category?.uppercase() ?: "ABCD")
                        } catch (e: IllegalArgumentException) {
                            Category.REWARD
                        }
                )
            }
        }

    }
}
