/*
 * Holds a subscriber's service details together with the BillingInfo parsed from the
 * "circles_info" key, and carries them through an Android Parcel. Equality, hashing and the text
 * form cover all seven fields, and billingInfo is compared through BillingInfo's own equals and
 * hashCode. In the parcel the six strings come first and the BillingInfo values follow inline, so
 * writeToParcel and the CREATOR must keep that order.
 */
package com.alsabex.modules.login.api.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * svcAcctEmail is the only nullable field, and svcInstanceNo and customerName are private, visible
 * only through equals, hashCode, toString and the parcel.
 */
class TelcoInfo(
        @SerializedName("service_instance_no")     private val svcInstanceNo: String,
        @SerializedName("service_account_email")   val svcAcctEmail: String?,
        @SerializedName("customer_name")           private val customerName: String,
        @SerializedName("isd_code")                val isdCode: String,
        @SerializedName("phone_no")                val phoneNo: String,
        @SerializedName("status")                  val status: String,
        @SerializedName("circles_info")            val billingInfo: BillingInfo
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelcoInfo) return false

        if (svcInstanceNo != other.svcInstanceNo) return false
        if (svcAcctEmail != other.svcAcctEmail) return false
        if (customerName != other.customerName) return false
        if (isdCode != other.isdCode) return false
        if (phoneNo != other.phoneNo) return false
        if (status != other.status) return false
        if (billingInfo != other.billingInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = svcInstanceNo.hashCode()
        // A null email adds 0 instead of calling hashCode on null.
        result = 31 * result + (svcAcctEmail?.hashCode() ?: 0)
        result = 31 * result + customerName.hashCode()
        result = 31 * result + isdCode.hashCode()
        result = 31 * result + phoneNo.hashCode()
        result = 31 * result + status.hashCode()
        // Uses BillingInfo's own hashCode, which matches its equals, so two TelcoInfo objects that
        // are equal also hash alike.
        result = 31 * result + billingInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "TelcoInfo(" +
                "svcInstanceNo="    + svcInstanceNo   +
                ", svcAcctEmail="   + svcAcctEmail    +
                ", customerName="   + customerName    +
                ", isdCode="        + isdCode         +
                ", phoneNo="        + phoneNo         +
                ", status="         + status          +
                ", billingInfo="    + billingInfo + ")"
    }

    //region parcel

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(svcInstanceNo)
            writeString(svcAcctEmail)
            writeString(customerName)
            writeString(isdCode)
            writeString(phoneNo)
            writeString(status)
            // Writes BillingInfo's fields straight into the same parcel, with no marker or length
            // before them, so they must be read right after the six strings.
            billingInfo.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TelcoInfo> = object : Parcelable.Creator<TelcoInfo> {
                override fun createFromParcel(parcel: Parcel): TelcoInfo {
                    return with(parcel) {
                        // Reads the six strings in the order they were written, then hands the
                        // same parcel, now at the nested values, to BillingInfo.CREATOR.
                        TelcoInfo(
                            readString(), // svcInstanceNo
                            readString(), // svcAcctEmail
                            readString(), // customerName
                            readString(), // isdCode
                            readString(), // phoneNo
                            readString(), // status
                            BillingInfo.CREATOR.createFromParcel(this)
                        )
                    }
                }

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<TelcoInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
    //endregion
}
