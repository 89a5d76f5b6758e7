/*
 * Describes one tutorial slide and makes it Parcelable by hand. The slide writes its four strings,
 * a counted run of button entries and a trailing flag, and its creator reads them back in that
 * same order. Each button value is an Action subtype that parcels itself: it writes its message,
 * or a marker int for Unsupported. It is restored through the CREATOR of the concrete class
 * recorded by writeParcelable. Any change to the write order must be mirrored in createFromParcel.
 */
package com.alsabex.selfcare.v2.racetozero.data

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class RTZTutorialSlide(
    val pageId: String,
    val image: String,
    val lottieUrl: String,
    val parentIsPageWidget: Boolean,
    val buttonTitle: String,
    val buttons: Map<String, Action>
) : Parcelable {

    /**
     * Sealed set of button actions. message holds the text each action writes to the parcel, and
     * Unsupported passes an empty one.
     */
    sealed class Action(
        val message: String
    ) : Parcelable {

        /**
         * _msg repeats the message so writeToParcel can reach it after the smart cast. Android
         * finds each companion CREATOR through the class name that writeParcelable writes.
         */
        class Next(val _msg: String) : Action(_msg) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Next> = NextCreator()
            }
        }

        class Skip(val _msg: String) : Action(_msg) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Skip> = SkipCreator()
            }
        }

        class Done(val _msg: String) : Action(_msg) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Done> = DoneCreator()
            }
        }

        /**
         * A singleton, so its creator hands back this same instance instead of building a new one.
         */
        object Unsupported : Action("") {
            @JvmField
            val CREATOR: Parcelable.Creator<Unsupported> = UnsupportedCreator()
        }

        private class DoneCreator : Parcelable.Creator<Done> {
            override fun createFromParcel(parcel: Parcel): Done {
                // Rebuilds Done from the single string written by writeToParcel. The !! throws if
                // that string was read back as null.
                return Done(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Done?> {
                return arrayOfNulls(size)
            }
        }

        private class NextCreator : Parcelable.Creator<Next> {
            override fun createFromParcel(parcel: Parcel): Next {
                return Next(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Next?> {
                return arrayOfNulls(size)
            }
        }

        private class SkipCreator : Parcelable.Creator<Skip> {
            override fun createFromParcel(parcel: Parcel): Skip {
                return Skip(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Skip?> {
                return arrayOfNulls(size)
            }
        }

        private class UnsupportedCreator : Parcelable.Creator<Unsupported> {
            override fun createFromParcel(parcel: Parcel): Unsupported {
                // Consumes the marker int written by writeToParcel so the parcel position stays
                // aligned for the fields that follow.
                parcel.readInt()
                return Unsupported
            }

            override fun newArray(size: Int): Array<Unsupported?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            when (this) {
                is Next -> out.writeString(_msg)
                is Skip -> out.writeString(_msg)
                is Done -> out.writeString(_msg)
                // Unsupported has no message to keep, so it writes a placeholder int that
                // UnsupportedCreator reads and discards.
                Unsupported -> out.writeInt(1)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pageId)
        out.writeString(image)
        out.writeString(lottieUrl)
        out.writeString(buttonTitle)
        // The entry count goes first so the reader knows how many key and action pairs follow. A
        // two-entry map yields 2, key1, action1, key2, action2.
        out.writeInt(buttons.size)
        buttons.forEach {
            out.writeString(it.key)
            // writeParcelable stores the action's class name before its contents, which
            // readParcelable needs to pick the matching CREATOR.
            out.writeParcelable(it.value, flags)
        }
        // The boolean goes last as 1 or 0, matching the final readInt in createFromParcel.
        out.writeInt(if (parentIsPageWidget) 1 else 0)
    }

    // Hashing and printing follow the order pageId, image, lottieUrl, buttonTitle, buttons, parentIsPageWidget.
    override fun hashCode(): Int {
        // Covers all six constructor properties, as the generated equals does, so equal slides
        // hash alike. Flipping only parentIsPageWidget changes the result by exactly 1.
        var result = pageId.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + lottieUrl.hashCode()
        result = 31 * result + buttonTitle.hashCode()
        result = 31 * result + buttons.hashCode()
        result = 31 * result + (if (parentIsPageWidget) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "RTZTutorialSlide(pageId=$pageId, image=$image, lottieUrl=$lottieUrl, buttonTitle=$buttonTitle, " +
            "buttons=$buttons, parentIsPageWidget=$parentIsPageWidget)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RTZTutorialSlide> = RTZTutorialSlideCreator()
    }

    private class RTZTutorialSlideCreator : Parcelable.Creator<RTZTutorialSlide> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RTZTutorialSlide {
            val pageId = parcel.readString()
            val image = parcel.readString()
            val lottieUrl = parcel.readString()
            val buttonTitle = parcel.readString()
            val size = parcel.readInt()
            // A LinkedHashMap sized to the count keeps entries in the order they were read, which
            // is the order they were written in.
            val buttons = LinkedHashMap<String?, Action?>(size)
            for (i in 0 until size) {
                // Uses this class's class loader so the Action subclasses can be resolved while
                // reading.
                buttons[parcel.readString()] = parcel.readParcelable(RTZTutorialSlide::class.java.classLoader)
            }
            val parentIsPageWidget = parcel.readInt() != 0
            // Arguments are reordered to fit the constructor, which lists parentIsPageWidget
            // before buttonTitle. Each !! throws on a null string, and the unchecked cast below
            // accepts null keys or values unchecked.
            return RTZTutorialSlide(
                pageId!!,
                image!!,
                lottieUrl!!,
                parentIsPageWidget,
                buttonTitle!!,
                buttons as Map<String, Action>
            )
        }

        override fun newArray(size: Int): Array<RTZTutorialSlide?> {
            return arrayOfNulls(size)
        }
    }
}
