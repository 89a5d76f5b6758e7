/*
 * Holds a user's profile as Gson fills it from the JSON keys named in @SerializedName, and lets it
 * pass between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order. Each nullable non-string field is written after an int
 * presence flag, and the nested TelcoInfo, DeviceMeta and Kyc objects write and read themselves at
 * that point in the stream. equals and hashCode cover all nineteen properties, and Kyc follows the
 * same parcel pattern with its single flag.
 */
package com.alsabex.modules.login.api.model.user

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so any field can be left out. Only telcoUser is
 * non-nullable, and it falls back to false.
 */
class UserProfile(
            @SerializedName("external_id") val externalId: String? = null,
            @SerializedName("first_name") val firstName: String? = null,
            @SerializedName("last_name") val lastName: String? = null,
            @SerializedName("email") val email: String? = null,
            @SerializedName("phone_no") val phoneNo: String? = null,
            @SerializedName("image_url") val imageUrl: String? = null,
            @SerializedName("nick_name") val nickName: String? = null,
            @SerializedName("isd_code") val isdCode: String? = null,
            @SerializedName("user_type") val userType: String? = null,
            @SerializedName("source") val source: String? = null,
            @SerializedName("telco_info") val telcoInfo: TelcoInfo? = null,
            @SerializedName("email_confirmed") val emailConfirmed: Boolean? = null,
            @SerializedName("phone_confirmed") val phoneConfirmed: Boolean? = null,
            @SerializedName("created_at") val createdAt: Long? = null,
            @SerializedName("updated_at") val updatedAt: Long? = null,
            @SerializedName("devices") val devices: List<DeviceMeta>? = null,
            @SerializedName("telco_user") val telcoUser: Boolean = false,
            @SerializedName("kyc_survey") val kyc: Kyc? = null,
            @SerializedName("zendesk_auth_token") val zendeskAuthToken: String? = null
) : Parcelable {

    /** The service may return the [phoneNo] as part of the [telcoInfo].
     * [phoneNo] itself is checked first. */
    val finalPhoneNo: String get() = phoneNo
            ?: telcoInfo?.phoneNo ?: throw IllegalStateException("No Phone number returned by service")

    /** The service may return the [isdCode] as part of the [telcoInfo].
     * [isdCode] itself is checked first. */
    val finalIsdCode: String get() = isdCode
            ?: telcoInfo?.isdCode ?: throw IllegalStateException("No ISD code returned by service")

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * The write order here is the parcel format, and createFromParcel reads in the same order.
     * Adding, removing or moving a field on one side only shifts every later read. Strings go in
     * directly because writeString accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(externalId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(phoneNo)
        dest.writeString(imageUrl)
        dest.writeString(nickName)
        dest.writeString(isdCode)
        dest.writeString(userType)
        dest.writeString(source)
        // The presence flag comes first. A null telcoInfo writes a single 0. A present one writes
        // 1, followed by whatever TelcoInfo.writeToParcel writes.
        telcoInfo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // A nullable Boolean takes up to two ints. null writes 0, false writes 1,0 and true writes
        // 1,1, so null stays distinct from false.
        emailConfirmed?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        phoneConfirmed?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        // A present timestamp writes the flag 1 and then a long. A null one writes only 0.
        createdAt?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        updatedAt?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        // The list writes the flag, the count, then each device in order. An empty list writes 1,0
        // and a null list writes only 0, so the reader rebuilds empty and null as different
        // values.
        devices?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (device in it) {
                device.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        // telcoUser cannot be null, so it gets no presence flag, only 1 or 0.
        dest.writeInt(if (telcoUser) 1 else 0)
        kyc?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // zendeskAuthToken comes last, so it is the final value createFromParcel reads.
        dest.writeString(zendeskAuthToken)
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<UserProfile> = object : Parcelable.Creator<UserProfile> {
            override fun createFromParcel(source: Parcel): UserProfile {
                // Kotlin evaluates the arguments left to right, so each positional argument
                // consumes the parcel in the order writeToParcel wrote it. Any flag other than 0
                // counts as present.
                return UserProfile(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readInt().takeIf { it != 0 }?.let { TelcoInfo.CREATOR.createFromParcel(source) },
                        source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
                        source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
                        source.readInt().takeIf { it != 0 }?.let { source.readLong() },
                        source.readInt().takeIf { it != 0 }?.let { source.readLong() },
                        source.readInt().takeIf { it != 0 }?.let {
                            // The count comes right after the presence flag. Exactly that many
                            // DeviceMeta entries are then read, so a count of 3 consumes three
                            // nested records before telcoUser.
                            val size = source.readInt()
                            val list = ArrayList<DeviceMeta>(size)
                            repeat(size) { list.add(DeviceMeta.CREATOR.createFromParcel(source)) }
                            list
                        },
                        source.readInt() != 0,
                        source.readInt().takeIf { it != 0 }?.let { Kyc.CREATOR.createFromParcel(source) },
                        source.readString()
                )
            }

            // Creates an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<UserProfile?> = arrayOfNulls(size)
        }
    }

    /**
     * Two profiles are equal only if all nineteen properties match. Nested values use their own
     * equals, and devices uses List equality, which compares element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProfile) return false

        if (externalId != other.externalId) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (email != other.email) return false
        if (phoneNo != other.phoneNo) return false
        if (imageUrl != other.imageUrl) return false
        if (nickName != other.nickName) return false
        if (isdCode != other.isdCode) return false
        if (userType != other.userType) return false
        if (source != other.source) return false
        if (telcoInfo != other.telcoInfo) return false
        if (emailConfirmed != other.emailConfirmed) return false
        if (phoneConfirmed != other.phoneConfirmed) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (devices != other.devices) return false
        if (telcoUser != other.telcoUser) return false
        if (kyc != other.kyc) return false
        if (zendeskAuthToken != other.zendeskAuthToken) return false

        return true
    }

    override fun hashCode(): Int {
        // Each property is folded in with a multiplier of 31, with null counted as 0. This keeps
        // the hash consistent with equals, because equal profiles fold identical values in the
        // same order.
        var result = externalId?.hashCode() ?: 0
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (phoneNo?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (isdCode?.hashCode() ?: 0)
        result = 31 * result + (userType?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (telcoInfo?.hashCode() ?: 0)
        result = 31 * result + (emailConfirmed?.hashCode() ?: 0)
        result = 31 * result + (phoneConfirmed?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (devices?.hashCode() ?: 0)
        // The Boolean is folded in as 1 or 0, the same encoding used in the parcel.
        result = 31 * result + (if (telcoUser) 1 else 0)
        result = 31 * result + (kyc?.hashCode() ?: 0)
        result = 31 * result + (zendeskAuthToken?.hashCode() ?: 0)
        return result
    }

    /**
     * Some labels differ from the property names: extId, imgUrl, deviceMetas, isEmailConfirmed,
     * isPhoneConfirmed and isTelcoUser.
     */
    override fun toString(): String {
        return "UserProfile(extId=$externalId, " +
                "firstName=$firstName, " +
                "lastName=$lastName, " +
                "email=$email, " +
                "phoneNo=$phoneNo, " +
                "imgUrl=$imageUrl, " +
                "nickName=$nickName, " +
                "isdCode=$isdCode, " +
                "userType=$userType, " +
                "source=$source, " +
                "telcoInfo=$telcoInfo, " +
                "isEmailConfirmed=$emailConfirmed, " +
                "isPhoneConfirmed=$phoneConfirmed, " +
                "createdAt=$createdAt, " +
                "updatedAt=$updatedAt, " +
                "deviceMetas=$devices, " +
                "isTelcoUser=$telcoUser, " +
                "kyc=$kyc, " +
                "zendeskAuthToken=$zendeskAuthToken" +
                ")"
    }

    /**
     * Carries the single flag Gson reads from the JSON key newSurveyQuestions.
     */
    class Kyc(
            @SerializedName("newSurveyQuestions") val hasNewKycQuestions: Boolean
    ) : Parcelable {

        /**
         * The no-argument form produces a Kyc whose flag is false.
         */
        constructor() : this(false)

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one int and no presence flag of its own. The outer UserProfile writes the
            // flag before calling this.
            dest.writeInt(if (hasNewKycQuestions) 1 else 0)
        }

        companion object {
            @Suppress("unused")
            @JvmField val CREATOR: Parcelable.Creator<Kyc> = object : Parcelable.Creator<Kyc> {
                override fun createFromParcel(source: Parcel): Kyc {
                    // Reads back the one int, treating any non-zero value as true.
                    return Kyc(source.readInt() != 0)
                }

                override fun newArray(size: Int): Array<Kyc?> = arrayOfNulls(size)
            }
        }

        /**
         * Equality depends only on the single flag.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Kyc) return false

            if (hasNewKycQuestions != other.hasNewKycQuestions) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes to 1 when true and 0 when false, which matches equals.
            return if (hasNewKycQuestions) 1 else 0
        }

        override fun toString(): String {
            return "Kyc(hasNewKycQuestions=$hasNewKycQuestions)"
        }

    }
}
