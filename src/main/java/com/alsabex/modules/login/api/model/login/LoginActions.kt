/*
 * Models a login response as a list of follow-up actions plus an optional message, which Gson
 * reads from the actions and message fields. Each Action decodes its type through
 * ActionType.Adapter and can travel as a Parcelable, with its optional Metadata written into the
 * same parcel. Action.writeToParcel and ActionCreator must keep the same field order, since the
 * parcel carries no field names.
 */
package com.alsabex.modules.login.api.model.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class LoginActions(
    @field:SerializedName(value = "actions")
    var actions: List<Action>,
    @field:SerializedName(value = "message")
    private var message: String?
) {

    data class Action(
        @field:JsonAdapter(value = ActionType.Adapter::class)
        @field:SerializedName(value = "action")
        val actionType: ActionType,
        @field:SerializedName(value = "metadata")
        val metadata: Metadata?,
        @field:SerializedName(value = "redirect_web_page")
        val redirectWebPage: Boolean,
        @field:SerializedName(value = "url")
        val url: String?
    ) : Parcelable {
        companion object {
            @Suppress("unused")
            @JvmField val CREATOR: Parcelable.Creator<Action> = ActionCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The type is stored by enum name, not by its JSON key, and ActionCreator restores it with
         * ActionType.valueOf.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(this@Action.actionType.name)
            // A 0 or 1 flag precedes the optional Metadata so ActionCreator knows whether a
            // message string follows before the redirect int.
            if (this@Action.metadata == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Action.metadata.writeToParcel(out, flags)
            }
            // The Boolean is stored as an int, 1 for true and 0 for false; the reader treats any
            // nonzero value as true.
            writeInt(if (this@Action.redirectWebPage) 1 else 0)
            writeString(this@Action.url)
        }

        data class Metadata(
            @field:SerializedName(value = "message")
            val message: String?
        ) : Parcelable {
            companion object {
                @Suppress("unused")
                @JvmField val CREATOR: Parcelable.Creator<Metadata> = MetadataCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
                writeString(this@Metadata.message)
            }

            class MetadataCreator : Parcelable.Creator<Metadata> {
                override fun createFromParcel(parcel: Parcel): Metadata = Metadata(
                    message = parcel.readString()
                )

                override fun newArray(size: Int): Array<Metadata?> = arrayOfNulls(size)
            }
        }

        class ActionCreator : Parcelable.Creator<Action> {
            /**
             * Reads in write order: name, metadata flag, optional message, redirect int, url. A
             * null name fails on !!, and an unrecognised name makes valueOf throw
             * IllegalArgumentException.
             */
            override fun createFromParcel(parcel: Parcel): Action = Action(
                actionType = ActionType.valueOf(parcel.readString()!!),
                metadata = if (parcel.readInt() == 0) {
                    null
                } else {
                    Metadata.CREATOR.createFromParcel(parcel)
                },
                redirectWebPage = parcel.readInt() != 0,
                url = parcel.readString()
            )

            override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
        }
    }
}
