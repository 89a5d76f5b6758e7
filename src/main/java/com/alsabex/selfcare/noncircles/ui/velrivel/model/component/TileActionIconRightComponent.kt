/*
 * Models a tile with an optional icon Data and a required Action, both carried through a parcel. A
 * 0 or 1 flag comes before Data's icon string, and the action follows as a serialized object.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class TileActionIconRightComponent(
    @field:SerializedName("data") var data: Data?,
    @field:SerializedName("action") var action: Action,
) : AbsComponent(TYPE) {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // data is a mutable property, so it cannot be smart-cast after the null check and is
            // reached with a safe call.
            data?.writeToParcel(dest, flags)
        }
        dest.writeSerializable(action)
    }

    companion object CREATOR : Parcelable.Creator<TileActionIconRightComponent> {
        const val TYPE = "tile-action-icon-right"

        /**
         * Reads the flag, then the icon, then the action, mirroring writeToParcel; the action is
         * cast to non-null Action.
         */
        override fun createFromParcel(source: Parcel): TileActionIconRightComponent {
            return TileActionIconRightComponent(
                data = when (source.readInt()) {
                    0 -> null
                    else -> {
                        Data.createFromParcel(source)
                    }
                },
                action = source.readSerializable() as Action,
            )
        }

        override fun newArray(size: Int): Array<TileActionIconRightComponent?> = arrayOfNulls(size)
    }

    class Data(
        @field:SerializedName("icon") var icon: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // icon is nullable, and writeString stores null, so no separate flag is needed.
            dest.writeString(icon)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data = Data(
                icon = source.readString(),
            )

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
