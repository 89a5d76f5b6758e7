/*
 * Holds one account's billing details, read from the JSON keys named in the annotations, and
 * carries them through an Android Parcel. Equality, hashing and the text form all cover the same
 * eight fields, the private ones included. The parcel stores values by position with no names, so
 * writeToParcel and the CREATOR must list the fields in the same order. A new field has to go into
 * both, and into equals, hashCode and toString.
 */
package com.alsabex.modules.login.api.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only billingAcctNo can be read from outside; the other seven fields show up only through equals,
 * hashCode, toString and the parcel.
 */
class BillingInfo(
        @SerializedName("billing_account_number")  val billingAcctNo: String,
        @SerializedName("billing_cycle_name")      private val billingCycleName: String,
        @SerializedName("customer_account")        private val customerAccount:  String,
        @SerializedName("customer_ported")         private val isPorted: Boolean,
        @SerializedName("customer_ported_status")  private val portedStatus: String,
        @SerializedName("order_reference_number")  private val orderRefNo: String,
        @SerializedName("referral_code")           private val referralCode: String,
        @SerializedName("service_instance_base_plan_name")  private val planName: String
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingInfo) return false

        if (billingAcctNo        != other.billingAcctNo)        return false
        if (billingCycleName     != other.billingCycleName)     return false
        if (customerAccount      != other.customerAccount)      return false
        if (isPorted             != other.isPorted)             return false
        if (portedStatus         != other.portedStatus)         return false
        if (orderRefNo           != other.orderRefNo)           return false
        if (referralCode         != other.referralCode)         return false
        if (planName             != other.planName)             return false

        return true
    }

    /**
     * Folds each field into the running value with a multiplier of 31, so the order of the lines
     * matters: with hashes a and b for the first two fields, the value after two steps is 31*a +
     * b. It uses the same fields as equals, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = billingAcctNo.hashCode()
        result = 31 * result + billingCycleName.hashCode()
        result = 31 * result + customerAccount.hashCode()
        // isPorted adds 1 when true and 0 when false.
        result = 31 * result + (if (isPorted) 1 else 0)
        result = 31 * result + portedStatus.hashCode()
        result = 31 * result + orderRefNo.hashCode()
        result = 31 * result + referralCode.hashCode()
        result = 31 * result + planName.hashCode()
        return result
    }

    override fun toString(): String {
        return "BillingInfo(" +
                "billingAcctNo="     + billingAcctNo        +
                ", billingCycleName=" + billingCycleName    +
                ", customerAccount=" + customerAccount      +
                ", isPorted="        + isPorted             +
                ", portedStatus="    + portedStatus         +
                ", orderRefNo="      + orderRefNo           +
                ", referralCode="    + referralCode         +
                ", planName="        + planName + ")"
    }

    //region parcel

    override fun describeContents(): Int = 0

    /**
     * Writes the values in constructor order; createFromParcel reads them back by position, so any
     * change of order here must be made there too.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(billingAcctNo)
            writeString(billingCycleName)
            writeString(customerAccount)
            // The Boolean goes out as the int 1 or 0, and createFromParcel turns it back with
            // readInt() != 0.
            writeInt(if (isPorted) 1 else 0)
            writeString(portedStatus)
            writeString(orderRefNo)
            writeString(referralCode)
            writeString(planName)
        }
    }

    companion object {
        /**
         * Android looks for this static CREATOR field to rebuild instances; TelcoInfo also calls
         * it directly to read a BillingInfo nested inside its own parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<BillingInfo> = object : Parcelable.Creator<BillingInfo> {
                override fun createFromParcel(parcel: Parcel): BillingInfo {
                    return with(parcel) {
                        BillingInfo(
                                readString(),  // billingAcctNo
                                readString(),  // billingCycleName
                                readString(),  // customerAccount
                                readInt() != 0, // isPorted
                                readString(),  // portedStatus
                                readString(),  // orderRefNo
                                readString(),  // referralCode
                                readString()   // planName
                        )
                    }
                }

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<BillingInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
    //endregion
}
