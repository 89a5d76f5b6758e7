/*
 * Models an elevated card showing a list of details. Each detail is a pair of optional DetailData
 * entries, detail and value, and each entry has a title, an icon and an optional icon Action.
 * Parcelling nests four levels: the component writes a marker for Data; Data writes a count and
 * then each Detail; each Detail writes a marker and body for detail and for value; and each
 * DetailData writes its two strings and the action as a Serializable. Every creator reads the same
 * fields in the same order, so the layouts at all levels must stay in step.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class TileElevatedCardDetailListComponent(
    @SerializedName("data")
    val data: Data? = null,
) : AbsComponent("tile-elevated-card-detail-list") {

    /**
     * details is non-null; an absent list is expressed by the component's data being null.
     */
    class Data(
        @SerializedName("details")
        val details: List<Detail>
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Size first, then each detail without a null marker
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(details.size)
            for (detail in details) {
                detail.writeToParcel(parcel, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = TileElevatedCardDetailListDataCreator()
        }

        class TileElevatedCardDetailListDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // The count read here sets how many details follow. A count of 0 yields an empty
                // list and reads nothing else.
                val size = parcel.readInt()
                return Data(
                    details = ArrayList<Detail>(size).apply {
                        repeat(size) {
                            add(Detail.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }

        }
    }

    class Detail(
        @SerializedName("detail")
        val detail: DetailData? = null,
        @SerializedName("value")
        val value: DetailData? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * For a detail with only a value set, this writes 0, then 1, then the value's title, icon
         * and action.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (detail == null){
                parcel.writeInt(0)
            } else{
                parcel.writeInt(1)
                detail.writeToParcel(parcel, flags)
            }
            if (value == null){
                parcel.writeInt(0)
            } else{
                parcel.writeInt(1)
                value.writeToParcel(parcel, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = TileElevatedCardDetailCreator()
        }

        class TileElevatedCardDetailCreator : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                // Arguments evaluate left to right, so the first marker and body fill detail and
                // the second fill value.
                return Detail(
                    if (parcel.readInt() == 0){
                        null
                    } else{
                        DetailData.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0){
                        null
                    } else{
                        DetailData.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }

        }
    }

    class DetailData(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("icon_action")
        val iconAction: Action? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * For title "Plan", a null icon and no action, this writes "Plan", a null string and a
         * null serializable, which read back as "Plan", null and null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(icon)
            parcel.writeSerializable(iconAction)
        }

        companion object {
            @JvmField
            val CREATOR = TileElevatedCardDetailDataCreator()
        }

        class TileElevatedCardDetailDataCreator : Parcelable.Creator<DetailData> {
            /**
             * The Action? cast lets a null iconAction stay null.
             */
            override fun createFromParcel(parcel: Parcel): DetailData {
                return DetailData(
                    title = parcel.readString(),
                    icon = parcel.readString(),
                    iconAction = parcel.readSerializable() as Action?
                )
            }

            override fun newArray(size: Int): Array<DetailData?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Worked example: data holding two details, the first with only detail set and the second
     * empty, gives 1 and 2, then 1, the DetailData fields and 0, then 0 and 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null){
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = TileElevatedCardDetailListComponentCreator()

    }

    class TileElevatedCardDetailListComponentCreator: Parcelable.Creator<TileElevatedCardDetailListComponent>{
        /**
         * A 0 marker ends reading with data null.
         */
        override fun createFromParcel(parcel: Parcel): TileElevatedCardDetailListComponent {
            return TileElevatedCardDetailListComponent(
                if (parcel.readInt() == 0){
                    null
                } else{
                    Data.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<TileElevatedCardDetailListComponent?> {
            return arrayOfNulls(size)
        }
    }
}
