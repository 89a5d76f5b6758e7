/*
 * Holds a response made of an integer code and a list of policies, where each policy may carry a
 * list of coverages. The `SerializedName` keys map these classes to JSON fields for Gson, and
 * `Parcelable` lets Android components pass them to each other. Each level writes its fields into
 * a `Parcel` in a fixed order. It reads them back in that same order through a secondary
 * constructor, and nested objects are written inline inside their parent. A nullable `Int` or
 * `Boolean` is stored as a 0/1 presence marker followed by the value. Strings go straight through
 * `writeString`/`readString`, which can carry null.
 */
package com.alsabex.selfcare.network.insurance.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InsurancePoliciesModel(
    @SerializedName("code") val code: Int?,
    @SerializedName("data") val `data`: Data?
) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so the reads follow the layout that
     * `writeToParcel` produces: code marker, code, data marker, then Data's fields. For example,
     * code 200 with no data reads back from 1, 200, 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A marker of 0 stands for null and nothing follows it; a marker of 1 is followed by the
        // value. Without the marker, a null code could not be told apart from a real value.
        if (code == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        if (data == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // Data writes its fields directly into this parcel with no class name in front, so the
            // reading side calls `Data.CREATOR` itself instead of a generic reader.
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named `CREATOR` so Android's `Parcelable` lookup finds it as the static
     * `CREATOR` field.
     */
    companion object CREATOR : Parcelable.Creator<InsurancePoliciesModel> {
        override fun createFromParcel(parcel: Parcel): InsurancePoliciesModel {
            return InsurancePoliciesModel(parcel)
        }

        override fun newArray(size: Int): Array<InsurancePoliciesModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Data wraps the policy list so that a missing list and an empty list stay distinct through
     * parceling.
     */
    data class Data(
        @SerializedName("policies") val policies: List<Policy>?
    ) : Parcelable {
        /**
         * Reads a marker, then a count, then that many Policy records. Two policies arrive as 1,
         * 2, then the fields of each. An empty list arrives as 1, 0 and comes back as an empty
         * list rather than null.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<Policy>(size)
                for (index in 0 until size) list.add(Policy.CREATOR.createFromParcel(parcel))
                list
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (policies == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                // The count goes first because elements sit back to back with no separator. The
                // reader relies on it to know where the list ends and the next field begins.
                parcel.writeInt(policies.size)
                for (policy in policies) policy.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        data class Policy(
            @SerializedName("coverages") val coverages: List<Coverage>?,
            @SerializedName("disclaimer") val disclaimer: String?,
            @SerializedName("duration") val duration: String?,
            @SerializedName("enable") val enable: Boolean?,
            @SerializedName("id") val id: Int?,
            @SerializedName("name") val name: String?,
            @SerializedName("price") val price: Int?,
            @SerializedName("price_postfix") val pricePostfix: String?,
            @SerializedName("price_prefix") val pricePrefix: String?,
            @SerializedName("substitle") val substitle: String?,
            @SerializedName("title") val title: String?,
            @SerializedName("policy_declaration") val productDeclaration: String?,
            @SerializedName("product_terms") val productTerms: String?,
            @SerializedName("expire_date") val expireDate: String?,
            @SerializedName("policy_terms") val policyTerms: String?
        ) : Parcelable {
            /**
             * There are fifteen fields, read in the same order as the writes in `writeToParcel`. A
             * field added or moved must change in both places at the same position, or every later
             * read lands on the wrong bytes.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Coverage>(size)
                    for (index in 0 until size) list.add(Coverage.CREATOR.createFromParcel(parcel))
                    list
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (coverages == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeInt(coverages.size)
                    // Each coverage writes its own fields inline after the count, matching the
                    // loop in the constructor above.
                    for (coverage in coverages) coverage.writeToParcel(parcel, flags)
                }
                parcel.writeString(disclaimer)
                parcel.writeString(duration)
                if (enable == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (enable) 1 else 0)
                }
                if (id == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeInt(id)
                }
                parcel.writeString(name)
                if (price == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeInt(price)
                }
                parcel.writeString(pricePostfix)
                parcel.writeString(pricePrefix)
                parcel.writeString(substitle)
                parcel.writeString(title)
                parcel.writeString(productDeclaration)
                parcel.writeString(productTerms)
                parcel.writeString(expireDate)
                parcel.writeString(policyTerms)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Policy> {
                override fun createFromParcel(parcel: Parcel): Policy {
                    return Policy(parcel)
                }

                override fun newArray(size: Int): Array<Policy?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Coverage is the innermost level. It holds no lists, so its layout is only strings
             * and marker-prefixed numbers or booleans.
             */
            data class Coverage(
                @SerializedName("created_at") val createdAt: String?,
                @SerializedName("disclaimer") val disclaimer: String?,
                @SerializedName("enable") val enable: Boolean?,
                @SerializedName("id") val id: Int?,
                @SerializedName("policy_id") val policyId: Int?,
                @SerializedName("substitle") val substitle: String?,
                @SerializedName("title") val title: String?,
                @SerializedName("updated_at") val updatedAt: String?
            ) : Parcelable {
                /**
                 * Read order is `createdAt`, `disclaimer`, then the `enable`, `id` and `policyId`
                 * marker pairs, then three strings. This mirrors `writeToParcel` below.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(createdAt)
                    parcel.writeString(disclaimer)
                    if (enable == null) parcel.writeInt(0) else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (enable) 1 else 0)
                    }
                    if (id == null) parcel.writeInt(0) else {
                        parcel.writeInt(1)
                        parcel.writeInt(id)
                    }
                    // `policyId` uses the same marker scheme as `id`. If a coverage has both null,
                    // the pair shows up as two consecutive 0 values.
                    if (policyId == null) parcel.writeInt(0) else {
                        parcel.writeInt(1)
                        parcel.writeInt(policyId)
                    }
                    parcel.writeString(substitle)
                    parcel.writeString(title)
                    parcel.writeString(updatedAt)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Coverage> {
                    override fun createFromParcel(parcel: Parcel): Coverage {
                        return Coverage(parcel)
                    }

                    override fun newArray(size: Int): Array<Coverage?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
