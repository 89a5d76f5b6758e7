/*
 * User profile that Gson fills from JSON and that can be passed between Android components as a
 * Parcelable. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them. A nullable nested object is written as an int flag followed by its data, where 0 means
 * null and 1 means data follows. Identity has its own Parcelable pair that User reuses for its
 * identity field.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("address")var address: Address?,
    @SerializedName("dob") val dob: String?,
    @SerializedName("email")var email: String?,
    @SerializedName("identity") val identity: Identity?,
    @SerializedName("name") val name: String?,
    @SerializedName("nationality")var nationality: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("preferred_name")var preferredName: String?,
    @SerializedName("gender")var gender: Gender?
) : Parcelable {

    data class Identity(
        @SerializedName("number") val number: String?,
        @SerializedName("type") val type: String?
    ) : Parcelable {
        /**
         * Reads number and then type, which is the order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        /** Whether the identity type is set and is neither NRIC nor 11B. */
        fun isSupportedType () = type != null &&
                !type.equals("NRIC", ignoreCase = true) && !type.equals("11B", ignoreCase = true)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(number)
            parcel.writeString(type)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Identity> {
            override fun createFromParcel(parcel: Parcel): Identity {
                return Identity(parcel)
            }

            override fun newArray(size: Int): Array<Identity?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Only the constant name goes into a parcel (for example "MALE"), not key, so renaming a
     * constant breaks reading parcels written before the rename.
     */
    enum class Gender(val key: String) {
        EMPTY(""), MALE("male"), FEMALE("female")
    }


    /**
     * For each flagged field, a flag of 0 leaves the field null and moves on to the next field.
     * For example, a user with no address is read as flag 0, then dob. Gender is rebuilt with
     * valueOf, which throws on a name that no constant matches.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
        parcel.readString(),parcel.readString(),
        if (parcel.readInt() == 0) null else Identity.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because address is a var, and Kotlin cannot smart-cast a mutable
            // property after the null check.
            address!!.writeToParcel(parcel, flags)
        }

        parcel.writeString(dob)
        parcel.writeString(email)

        if (identity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Here identity is a val, so the null check smart-casts it and no !! is needed.
            identity.writeToParcel(parcel, flags)
        }

        parcel.writeString(name)
        parcel.writeString(nationality)
        parcel.writeString(phoneNumber)
        parcel.writeString(preferredName)

        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The name is written, not key, to match the valueOf call in the parcel constructor.
            parcel.writeString(gender?.name)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

}
