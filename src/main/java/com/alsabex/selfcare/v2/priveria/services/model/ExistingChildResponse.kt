/*
 * Pairs one ParentUsages with a list of ChildUsage entries, both parsed by Gson, and flattens them
 * into a Parcel. The parent block goes first with no presence flag because parentUsages is
 * non-null, then a count and each child, and the creator must read in that same order.
 */
package com.alsabex.selfcare.v2.priveria.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExistingChildResponse(
    @field:SerializedName("parentUsages")
    val parentUsages: ParentUsages = ParentUsages(),
    @field:SerializedName("childUsages")
    val childUsages: List<ChildUsage> = emptyList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parentUsages.writeToParcel(parcel, flags)
        parcel.writeInt(childUsages.size)
        for (childUsage in childUsages) {
            childUsage.writeToParcel(parcel, flags)
        }
    }

    class ExistingChildResponseCreator : Parcelable.Creator<ExistingChildResponse> {
        override fun createFromParcel(parcel: Parcel): ExistingChildResponse {
            // No flag precedes the parent block, so reading starts directly with the ParentUsages
            // flag and code.
            val parentUsages = ParentUsages.CREATOR.createFromParcel(parcel)
            // A count of 2 means two ChildUsage reads follow, each taking one or two ints
            // depending on its flag.
            val size = parcel.readInt()
            val childUsages = ArrayList<ChildUsage>(size)
            for (i in 0 until size) {
                childUsages.add(ChildUsage.CREATOR.createFromParcel(parcel))
            }
            return ExistingChildResponse(parentUsages, childUsages)
        }

        override fun newArray(size: Int): Array<ExistingChildResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExistingChildResponse> = ExistingChildResponseCreator()
    }
}
