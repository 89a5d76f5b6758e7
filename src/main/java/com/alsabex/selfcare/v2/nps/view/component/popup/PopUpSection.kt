/*
 * Carries one survey pop-up, built by NpsRepo.buildPopUpSection, and moves it through an Android
 * Parcel. Each nested type writes its own fields and reads them back through its CREATOR, and the
 * outer class chains them in a fixed order: type name, id, title, description, high and low image
 * URLs, then dismiss and action button titles. Parcel fields are positional, so every read
 * sequence must match its write sequence field for field.
 */
package com.alsabex.selfcare.v2.nps.view.component.popup

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.v2.nps.view.component.CardType

class PopUpSection constructor(val type: CardType, val id: String, val title: String, val description: String,
                               val media: ImageDataHolder, val footer: PopupFooter

) : Parcelable {

    /**
     * Reads in writeToParcel's order; CardType.valueOf throws for a name with no matching
     * constant, and each !! throws on a null string.
     */
    constructor(`in`: Parcel) : this(CardType.valueOf(`in`.readString()!!), `in`.readString()!!, `in`.readString()!!, `in`.readString()!!, ImageDataHolder.CREATOR.createFromParcel(`in`), PopupFooter.CREATOR.createFromParcel(`in`)) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored by name, so the value read back depends on constant names, not on their
        // declaration order.
        dest.writeString(type.name)
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        // Nested values are written inline with no null marker or type tag, and the reader calls
        // their CREATORs directly.
        media.writeToParcel(dest, flags)
        footer.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two URLs for one image, high before low; either may be empty when the survey lists no
     * matching media.
     */
    data class ImageDataHolder(val high: String, val low: String) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(high)
            parcel.writeString(low)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
         * Parcelable lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<ImageDataHolder> {
            override fun createFromParcel(parcel: Parcel): ImageDataHolder {
                return ImageDataHolder(parcel)
            }

            override fun newArray(size: Int): Array<ImageDataHolder?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class PopupFooter(val dismissButton: DismissButton, val actionButton: ActionButton) : Parcelable {

        /**
         * Dismiss is read before action, matching writeToParcel below.
         */
        constructor(`in`: Parcel) : this(DismissButton.CREATOR.createFromParcel(`in`), ActionButton.CREATOR.createFromParcel(`in`)) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dismissButton.writeToParcel(dest, flags)
            actionButton.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PopupFooter> {
            override fun createFromParcel(parcel: Parcel): PopupFooter {
                return PopupFooter(parcel)
            }

            override fun newArray(size: Int): Array<PopupFooter?> {
                return arrayOfNulls(size)
            }
        }


        /**
         * No Parcel constructor here; CREATOR reads the single title string itself, and !! throws
         * if it was null.
         */
        data class DismissButton(val title: String) : Parcelable {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(title)
            }

            override fun describeContents(): Int {
                return 0;
            }

            companion object CREATOR : Parcelable.Creator<DismissButton> {
                override fun createFromParcel(parcel: Parcel): DismissButton {
                    return DismissButton(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<DismissButton?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same layout as DismissButton, one string, so the two are told apart in a parcel only by
         * position.
         */
        data class ActionButton(val title: String) : Parcelable {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(title)
            }

            override fun describeContents(): Int {
                return 0;
            }

            companion object CREATOR : Parcelable.Creator<ActionButton> {
                override fun createFromParcel(parcel: Parcel): ActionButton {
                    return ActionButton(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<ActionButton?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PopUpSection> {
        override fun createFromParcel(parcel: Parcel): PopUpSection {
            return PopUpSection(parcel)
        }

        override fun newArray(size: Int): Array<PopUpSection?> {
            return arrayOfNulls(size)
        }
    }


}
