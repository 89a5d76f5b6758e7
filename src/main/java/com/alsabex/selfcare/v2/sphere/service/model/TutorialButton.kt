/*
 * Describes a tutorial button with a title and an optional action wrapper, both parceled by hand.
 * Each nullable value is written as an int flag, either 1 followed by its content or just 0. Each
 * CREATOR reads that flag first to decide whether to read further, so both sides must keep the
 * same layout.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TutorialButton(
    @SerializedName("title") val title: String,
    @SerializedName("action") private val actionType: ActionType?
) : Parcelable {
    enum class Action(val key: String) {
        NEXT("next"),
        QUIT("quit"),
        UNKNOWN("")
    }

    class ActionType(@SerializedName("type") val action: Action?) : Parcelable {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ActionType> = object : Parcelable.Creator<ActionType> {
                // Reads the flag, then reads the enum name only when the flag is nonzero; an
                // unknown name makes valueOf throw.
                override fun createFromParcel(parcel: Parcel) = ActionType(parcel.readInt().let { if (it == 0) null else Action.valueOf(parcel.readString()!!) })
                override fun newArray(size: Int) = arrayOfNulls<ActionType>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = action?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: out.writeInt(0)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionType) return false

            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            return action?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionType(type=$action)"
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TutorialButton> = object : Parcelable.Creator<TutorialButton> {
            override fun createFromParcel(parcel: Parcel) =
                TutorialButton(parcel.readString()!!, parcel.readInt().let { if (it == 0) null else ActionType.CREATOR.createFromParcel(parcel) })

            override fun newArray(size: Int) = arrayOfNulls<TutorialButton>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        // The button's own flag comes before the wrapper's flag. A wrapper holding no action
        // therefore writes 1 then 0, while a missing wrapper writes a single 0.
        actionType?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    /**
     * Returns null both when the wrapper is absent and when it holds no action.
     */
    fun getAction() = actionType?.action

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TutorialButton) return false

        if (title != other.title) return false
        // ActionType compares by its action, so two buttons with equal titles and equal actions
        // match even when their wrappers are distinct objects.
        if (actionType != other.actionType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (actionType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TutorialButton(title=$title, actionType=$actionType)"
    }
}
