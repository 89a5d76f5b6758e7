/*
 * Carries a user's name, email and phone number, each optional, as read from JSON by Gson. It
 * passes them between Android components as a Parcelable with hand-written parcel code.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserDetails(
        @SerializedName("first_name")
        val firstName: String?,
        @SerializedName("last_name")
        val lastName: String?,
        @SerializedName("email")
        val email: String?,
        @SerializedName("phone_no")
        val phoneNo: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the parcel layout. createFromParcel reads the four strings by position, so
     * reordering either side swaps fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(phoneNo)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserDetails> {
            override fun createFromParcel(parcel: Parcel): UserDetails {
                // Null fields round-trip because writeString and readString both allow null.
                return UserDetails(
                    parcel.readString(),parcel.readString(),
                    parcel.readString(),parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<UserDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

}
