/*
 * Models a static tutorial card whose optional Data holds a page id, an image, a button title, a
 * lottie URL and a map of named QuiltButtons. The component itself parcels only a marker int and
 * is recreated with null data. Data writes its strings and then the map as a presence flag, an
 * entry count and key-button pairs, and reads them back into a LinkedHashMap in the same order.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.noncircles.ui.velrivel.model.etc.QuiltButton
import com.google.gson.annotations.SerializedName

class RTZOnboardingComponent : AbsComponent(TYPE) {
    @field:SerializedName("data") var data: Data? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<RTZOnboardingComponent> {
        const val TYPE = "tutorial-card-static"

        override fun createFromParcel(source: Parcel): RTZOnboardingComponent {
            source.readInt()
            return RTZOnboardingComponent()
        }

        override fun newArray(size: Int): Array<RTZOnboardingComponent?> = arrayOfNulls(size)
    }

    data class Data(
        @field:SerializedName("id") val pageId: String?,
        @field:SerializedName("image") val image: String?,
        @field:SerializedName("button_title") val buttonTitle: String?,
        @field:SerializedName("lottie_url") val lottieUrl: String?,
        @field:SerializedName("buttons") val buttons: Map<String, QuiltButton>?,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(pageId)
            dest.writeString(image)
            dest.writeString(buttonTitle)
            dest.writeString(lottieUrl)
            // Example: a map with two buttons writes 1 and 2, then a key and its button fields
            // twice. A null map writes only 0, which differs from an empty map writing 1, 0.
            if (buttons == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(buttons.size)
                buttons.forEach {
                    dest.writeString(it.key)
                    it.value.writeToParcel(dest, flags)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data {
                val pageId = source.readString()
                val image = source.readString()
                val buttonTitle = source.readString()
                val lottieUrl = source.readString()
                val buttons: LinkedHashMap<String, QuiltButton>? = when (source.readInt()) {
                    // if is null
                    0 -> null
                    // if is not null
                    else -> {
                        val size = source.readInt()
                        // A LinkedHashMap keeps entries in the order they were written, so
                        // iteration order survives the round trip; size only presizes it.
                        val linkedHashMap = LinkedHashMap<String, QuiltButton>(size)
                        repeat(size) {
                            // Keys were written from a non-null String map, so the assertion
                            // holds; each button's fields must be fully consumed before the next
                            // key.
                            val key = source.readString()!!
                            val value = QuiltButton.CREATOR.createFromParcel(source)
                            linkedHashMap[key] = value
                        }
                        linkedHashMap
                    }
                }
                return Data(pageId, image, buttonTitle, lottieUrl, buttons)
            }

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
