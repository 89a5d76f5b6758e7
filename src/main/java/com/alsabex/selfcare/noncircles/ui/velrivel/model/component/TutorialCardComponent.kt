/*
 * Models an animated tutorial card whose Data holds a background colour, message, title, Lottie
 * URL and optional named buttons, all filled by Gson. Data parcels four strings, then a presence
 * flag. If buttons exist, it then writes the entry count, followed by each key and that button's
 * own parcel output. Data's creator reads these back in the same order into a LinkedHashMap, which
 * keeps the entry order. The card itself parcels only a marker, so its creator returns a card
 * whose data is null.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.noncircles.ui.velrivel.model.etc.QuiltButton
import com.google.gson.annotations.SerializedName

class TutorialCardComponent : AbsComponent(COMP_TYPE) {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("bg_color")
        val bgColor: String,
        @SerializedName("message")
        val message: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("lottie_url")
        val lottieUrl: String,
        @SerializedName("buttons")
        val buttons: Map<String, QuiltButton>?
    ): Parcelable {
        class TutorialCardDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(
                `in`: Parcel
            ) = with(`in`) {
                // Each string is cast to a non-null String, so a null read at any of these
                // positions makes the cast throw.
                Data(
                    bgColor = readString() as String,
                    message = readString() as String,
                    title = readString() as String,
                    lottieUrl = readString() as String,
                    buttons = if (readInt() == 0) null else {
                        val size = readInt()
                        // With buttons "ok" and "skip", the parcel holds 1, 2, "ok", button,
                        // "skip", button. The map is presized to the count that was read.
                        val map = LinkedHashMap<String, QuiltButton>(size)
                        for (i in 0 until size) {
                            // The key is read before its button, matching the writer's
                            // key-then-value order. Each button consumes exactly what its own
                            // writeToParcel wrote.
                            map[readString() as String] = QuiltButton.CREATOR.createFromParcel(`in`)
                        }
                        map
                    }
                )
            }

            override fun newArray(
                size: Int
            ) = arrayOfNulls<Data>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            dest.writeString(bgColor)
            dest.writeString(message)
            dest.writeString(title)
            dest.writeString(lottieUrl)
            // An empty but non-null map writes 1 then 0, and is read back as an empty map rather
            // than null.
            dest.writeInt(if (buttons == null) 0 else 1)
            buttons?.let {
                dest.writeInt(it.size)
                it.forEach { b ->
                    dest.writeString(b.key)
                    b.value.writeToParcel(dest, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TutorialCardDataCreator()

        }
    }

    class TutorialCardComponentCreator : Parcelable.Creator<TutorialCardComponent> {
        override fun createFromParcel(
            `in`: Parcel
        ) = with(`in`) {
            // The marker int is discarded; data is left null on the returned card.
            readInt()
            TutorialCardComponent()
        }

        override fun newArray(
            size: Int
        ) = arrayOfNulls<TutorialCardComponent>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the data is not carried across.
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialCardComponent> = TutorialCardComponentCreator()
        internal const val COMP_TYPE = "tutorial-card-animated"
    }
}
