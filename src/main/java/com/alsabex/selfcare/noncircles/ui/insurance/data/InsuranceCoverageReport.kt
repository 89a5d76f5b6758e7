/*
 * Holds one policy row of the insurance list and carries it between screens as a Parcelable.
 * writeToParcel and createFromParcel must handle fields in the same order: six strings, then a
 * presence flag with the coverage state name, then the partner URL.
 */
package com.alsabex.selfcare.noncircles.ui.insurance.data

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.noncircles.ui.insurance.converter.InsuranceDataModelConverter
import insurance.InsuranceItem

/**
 * Data class that holds Insurance report data
 */
data class InsuranceCoverageReport(
    override val id: String,
    val deviceName: String?,
    val insuranceStatus: String?,
    val insurancePartnerId: String?,
    val stateDescription: String?,
    val expiryDate: String?,
    val coverageStatus: InsuranceDataModelConverter.InsuranceCoverageState?,
    val partnerUrl: String?
) : InsuranceItem(), Parcelable {

    /**
     * Fixed at 1, so InsuranceSectionClickHandler sends this item to the coverage-report route
     * instead of the type-0 route.
     */
    override val itemType: Int get() = 1

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(deviceName)
        out.writeString(insuranceStatus)
        out.writeString(insurancePartnerId)
        out.writeString(stateDescription)
        out.writeString(expiryDate)
        // A flag comes before the enum name: INFORCE writes 1 and then "INFORCE", while null
        // writes only 0.
        if (coverageStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(coverageStatus.name)
        }
        out.writeString(partnerUrl)
    }


    companion object CREATOR : android.os.Parcelable.Creator<InsuranceCoverageReport> {

        override fun createFromParcel(parcel: Parcel): InsuranceCoverageReport {

            return with(parcel) {
                // Reading the id with !! holds because writeToParcel always writes the non-null id
                // first. An unknown state name makes valueOf throw IllegalArgumentException.
                InsuranceCoverageReport(
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (parcel.readInt() == 0) null else InsuranceDataModelConverter.InsuranceCoverageState.valueOf(
                        readString()!!
                    ),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<InsuranceCoverageReport?> {
            return arrayOfNulls(size)
        }
    }
}
