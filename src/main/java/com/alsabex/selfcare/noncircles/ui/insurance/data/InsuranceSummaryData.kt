/*
 * Bundles the fields of an insurance summary, including an optional image Uri, so they can be
 * passed between screens as a Parcelable. Fields are written and read back in one fixed order, and
 * changing the order on either side would shift every later value.
 */
package com.alsabex.selfcare.noncircles.ui.insurance.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class InsuranceSummaryData(
    val deviceInfo: String,
    val validDate: String,
    val amount: String,
    val productTerms: String,
    val policyTerms: String,
    val policyDeclaration: String,
    val imeiImageUri: Uri?,
    val id: String,
    var mailId: String,
    var nric: String

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(deviceInfo)
        out.writeString(validDate)
        out.writeString(amount)
        out.writeString(productTerms)
        out.writeString(policyTerms)
        out.writeString(policyDeclaration)
        // A null Uri is written as null, and readParcelable reads it back as null.
        out.writeParcelable(imeiImageUri, flags)
        out.writeString(id)
        out.writeString(mailId)
        out.writeString(nric)
    }

    companion object CREATOR : android.os.Parcelable.Creator<InsuranceSummaryData> {

        override fun createFromParcel(parcel: Parcel): InsuranceSummaryData {

            return with(parcel) {
                // Each string is non-null when written, so the !! reads hold for parcels written
                // by writeToParcel. The class's own loader resolves the Uri class.
                InsuranceSummaryData(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readParcelable(InsuranceSummaryData::class.java.classLoader),
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<InsuranceSummaryData?> {
            return arrayOfNulls(size)
        }
    }
}
