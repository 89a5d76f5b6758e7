/*
 * Serves as the base type for the components of the weekly pack dashboard: a type tag that
 * defaults to "unknown" and an optional list of actions, each wrapping a titled button with a
 * BaseAction. Subclasses inherit these fields and can replace both the Parcel writing and the
 * creator. At this level the Parcel layout is the type string, then a presence flag, a size and
 * the actions. Each action writes only its button, as a title followed by the action in serialized
 * form.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.google.gson.annotations.SerializedName
import app.mapper.CardActionMapper

open class WeeklyPackDiscoverDataContainer(
    @SerializedName("type")
    val type: String = "unknown",

    @SerializedName("actions")
    val actions: List<ActionItem>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeeklyPackDiscoverDataContainer> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<WeeklyPackDiscoverDataContainer> {
        override fun createFromParcel(parcel: Parcel): WeeklyPackDiscoverDataContainer {
            // The first positional argument is type, and it is read first because writeToParcel
            // writes it first.
            return WeeklyPackDiscoverDataContainer(
                parcel.readString()!!,
                // A presence flag, then the size, then the items
                actions = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val items = ArrayList<ActionItem>(size)
                    for (index in 0 until size) {
                        items.add(ActionItem.CREATOR.createFromParcel(parcel))
                    }
                    items
                }
            )
        }

        override fun newArray(size: Int): Array<WeeklyPackDiscoverDataContainer?> {
            return arrayOfNulls(size)
        }
    }


    data class ActionItem(
        @SerializedName("button")
        val baseButton: BaseButton
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActionItem> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<ActionItem> {
            override fun createFromParcel(parcel: Parcel): ActionItem {
                return ActionItem(
                    baseButton = BaseButton.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ActionItem?> {
                return arrayOfNulls(size)
            }
        }

        data class BaseButton(
            @SerializedName("title")
            val title: String,
            @SerializedName("action")
            val action: BaseAction
        ) : Parcelable {
            /**
             * Converts only the stored action through CardActionMapper; the button title is not
             * passed on.
             */
            fun toCardAction(): CardAction {
                return CardActionMapper.toCardAction(action)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BaseButton> = ParcelCreator()
            }

            class ParcelCreator : Parcelable.Creator<BaseButton> {
                override fun createFromParcel(parcel: Parcel): BaseButton {
                    return BaseButton(
                        title = parcel.readString()!!,
                        action = parcel.readSerializable() as BaseAction
                    )
                }

                override fun newArray(size: Int): Array<BaseButton?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(title)
                out.writeSerializable(action)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            baseButton.writeToParcel(out, flags)
        }
    }

    /**
     * Because this is final, every subclass also reports 0.
     */
    final override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        if (actions == null) {
            // A 0 flag stands for a null list, while an empty list writes 1 and then size 0, so
            // the reader keeps null and empty apart.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(actions.size)
            for (item in actions) {
                item.writeToParcel(out, flags)
            }
        }
    }


}
