/*
 * Holds one contact row's id, name, optional phone number and changeable selection flag, and
 * writes them to a Parcel. writeToParcel writes id, name and phone as strings and then the flag as
 * a byte. createFromParcel reads them back in that same order, so the two methods must change
 * together.
 */
package com.alsabex.selfcare.ui.contacts.data

import android.os.Parcel
import android.os.Parcelable
import app.contacts.ContactSelector

data class ContactViewable(
        override val id: String,
        override val name: String,
        override val phoneNumber: String?,
        override var isSelected: Boolean
) : ContactSelector, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(phoneNumber)
        // The selection is stored as byte 1 or 0. On reading, any non-zero byte counts as
        // selected.
        dest.writeByte((if (isSelected) 1 else 0).toByte())
    }

    companion object CREATOR : Parcelable.Creator<ContactViewable> {
        override fun createFromParcel(parcel: Parcel): ContactViewable {
            // Strings are read back in the order they were written. The selection byte
            // follows them.
            return ContactViewable(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    isSelected = parcel.readByte() != 0.toByte())
        }

        override fun newArray(size: Int): Array<ContactViewable?> {
            return arrayOfNulls(size)
        }
    }
}
