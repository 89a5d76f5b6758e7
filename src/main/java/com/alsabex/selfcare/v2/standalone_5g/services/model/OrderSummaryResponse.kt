/*
 * Models an order summary response that Gson fills from JSON through the @SerializedName keys and
 * that Android can pass between components as a Parcelable. The top-level object holds a success
 * flag and a Result, which nests eligibility, delivery slots, regions, user and delivery details,
 * and two types without properties. Every class pairs writeToParcel with a ParcelCreator whose
 * createFromParcel reads the same values in the same order. A parent writes a nested object by
 * calling the child's writeToParcel and reads it back through the child's CREATOR. A parcel
 * carries no field names, so adding, removing or reordering a field means changing the writer and
 * the reader together.
 */
package com.alsabex.selfcare.v2.standalone_5g.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Both properties are nullable because Gson leaves absent or null JSON keys as null, and the
 * parcel code keeps that null apart from false or an empty result.
 */
data class OrderSummaryResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("result") val result: Result?
) : Parcelable {

    /**
     * Pairs a nullable Boolean with a reason string. A Boolean takes two ints in the parcel, so
     * null, false and true stay distinct after a round trip.
     */
    data class Eligibility(
        @SerializedName("value") val value: Boolean?,
        @SerializedName("reason") val reason: String?
    ) : Parcelable {
        class ParcelCreator : Parcelable.Creator<Eligibility> {
            /**
             * Kotlin evaluates constructor arguments left to right, so the reads happen in
             * parameter order, matching writeToParcel. For value=false the parcel holds 1 then 0:
             * the first read is non-zero, so the second is read and 0 != 0 gives false. For null
             * only a 0 is stored and the second read is skipped.
             */
            override fun createFromParcel(parcel: Parcel): Eligibility = Eligibility(
                parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() != 0 },
                parcel.readString(),
            )

            /**
             * Parcel uses this when reading typed arrays, and every element starts out as null.
             */
            override fun newArray(size: Int): Array<Eligibility?> = arrayOfNulls(size)
        }

        /**
         * Zero because no file descriptors are written.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // value?.let { 1 } turns any non-null value into 1, including false, so this int marks
            // presence rather than truth.
            out.writeInt(value?.let { 1 } ?: 0)
            if (value != null) out.writeInt(if (value) 1 else 0)
            // writeString records a null on its own, so strings need no separate flag.
            out.writeString(reason)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Eligibility> = ParcelCreator()
        }
    }

    /**
     * Describes one delivery slot. Only id, cost and special need presence flags; the other eleven
     * fields are strings.
     */
    data class Slot(
        @SerializedName("id") val id: Int?,
        @SerializedName("date") val date: String?,
        @SerializedName("date_string") val dateString: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("date_time") val dateTime: String?,
        @SerializedName("cost") val cost: Double?,
        @SerializedName("special") val special: Boolean?,
        @SerializedName("display_time") val displayTime: String?,
        @SerializedName("courier_slot_name") val courierSlotName: String?,
        @SerializedName("display_text") val displayText: String?,
        @SerializedName("formatted_display_text") val formattedDisplayText: String?,
        @SerializedName("range_end_date") val rangeEndDate: String?,
        @SerializedName("courier") val courier: String?,
        @SerializedName("reason") val reason: String?
    ) : Parcelable {
        class ParcelCreator : Parcelable.Creator<Slot> {
            /**
             * The read sequence is id, four strings, cost, special, then seven strings. Inserting
             * a field anywhere shifts every later read unless writeToParcel changes at the same
             * position.
             */
            override fun createFromParcel(parcel: Parcel): Slot = Slot(
                parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeUnless { it == 0 }?.let { parcel.readDouble() },
                parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<Slot?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id?.let { 1 } ?: 0)
            if (id != null) out.writeInt(id)
            out.writeString(date)
            out.writeString(dateString)
            out.writeString(name)
            out.writeString(dateTime)
            out.writeInt(cost?.let { 1 } ?: 0)
            // A present cost such as 12.5 is written as int 1 followed by the double 12.5. The
            // reader calls readDouble only after it sees that 1.
            if (cost != null) out.writeDouble(cost)
            out.writeInt(special?.let { 1 } ?: 0)
            // special=true becomes 1,1 and special=false becomes 1,0, while null writes only the
            // leading 0.
            if (special != null) out.writeInt(if (special) 1 else 0)
            out.writeString(displayTime)
            out.writeString(courierSlotName)
            out.writeString(displayText)
            out.writeString(formattedDisplayText)
            out.writeString(rangeEndDate)
            out.writeString(courier)
            out.writeString(reason)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Slot> = ParcelCreator()
        }
    }

    /**
     * Holds contact and identity fields for the order. id and orderId are nullable ints,
     * citizenshipDetails is a nested Parcelable, and every other field is a string.
     */
    data class OrderUserDetail(
        @SerializedName("id") val id: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("phone_number") val phoneNumber: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("order_id") val orderId: Int?,
        @SerializedName("created_at") val createdAt: String?,
        @SerializedName("updated_at") val updatedAt: String?,
        @SerializedName("dob") val dob: String?,
        @SerializedName("first_name") val firstName: String?,
        @SerializedName("last_name") val lastName: String?,
        @SerializedName("nationality") val nationality: String?,
        @SerializedName("country_code") val countryCode: String?,
        @SerializedName("credit_check_score") val creditCheckScore: String?,
        @SerializedName("middle_name") val middleName: String?,
        @SerializedName("citizenship_details") val citizenshipDetails: CitizenshipDetails?
    ) : Parcelable {
        class ParcelCreator : Parcelable.Creator<OrderUserDetail> {
            /**
             * takeIf { it != 0 } on the last argument is the same test as takeUnless { it == 0 }
             * used elsewhere. When the flag is 1, CitizenshipDetails' creator then reads its own
             * single int, so a present value takes up two ints, 1 and 1.
             */
            override fun createFromParcel(parcel: Parcel): OrderUserDetail = OrderUserDetail(
                parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { CitizenshipDetails.CREATOR.createFromParcel(parcel) },
            )

            override fun newArray(size: Int): Array<OrderUserDetail?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id?.let { 1 } ?: 0)
            if (id != null) out.writeInt(id)
            out.writeString(name)
            out.writeString(phoneNumber)
            out.writeString(email)
            out.writeInt(orderId?.let { 1 } ?: 0)
            if (orderId != null) out.writeInt(orderId)
            out.writeString(createdAt)
            out.writeString(updatedAt)
            out.writeString(dob)
            out.writeString(firstName)
            out.writeString(lastName)
            out.writeString(nationality)
            out.writeString(countryCode)
            out.writeString(creditCheckScore)
            out.writeString(middleName)
            // The flag goes first and the child's body follows directly, so the reader can test
            // the flag before handing the parcel to CitizenshipDetails.CREATOR.
            out.writeInt(citizenshipDetails?.let { 1 } ?: 0)
            citizenshipDetails?.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OrderUserDetail> = ParcelCreator()
        }
    }

    /**
     * Holds the delivery address and appointment. Apart from id and orderId, all seventeen fields
     * are strings.
     */
    data class OrderDeliverDetail(
        @SerializedName("id") val id: Int?,
        @SerializedName("zip_code") val zipCode: String?,
        @SerializedName("floor_no") val floorNo: String?,
        @SerializedName("unit_no") val unitNo: String?,
        @SerializedName("street_building_name") val streetBuildingName: String?,
        @SerializedName("order_id") val orderId: Int?,
        @SerializedName("created_at") val createdAt: String?,
        @SerializedName("updated_at") val updatedAt: String?,
        @SerializedName("delivery_date") val deliveryDate: String?,
        @SerializedName("delivery_time") val deliveryTime: String?,
        @SerializedName("hse_blk_tower") val hseBlkTower: String?,
        @SerializedName("delivery_slot") val deliverySlot: String?,
        @SerializedName("city") val city: String?,
        @SerializedName("state") val state: String?,
        @SerializedName("district") val district: String?,
        @SerializedName("delivery_note") val deliveryNote: String?,
        @SerializedName("address_line_1") val addressLine1: String?,
        @SerializedName("address_line_2") val addressLine2: String?,
        @SerializedName("prefecture") val prefecture: String?
    ) : Parcelable {
        class ParcelCreator : Parcelable.Creator<OrderDeliverDetail> {
            /**
             * Reads id, four strings, orderId, then thirteen strings, mirroring writeToParcel.
             * orderId sits between streetBuildingName and createdAt in both the reader and the
             * writer.
             */
            override fun createFromParcel(parcel: Parcel): OrderDeliverDetail = OrderDeliverDetail(
                parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<OrderDeliverDetail?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id?.let { 1 } ?: 0)
            if (id != null) out.writeInt(id)
            out.writeString(zipCode)
            out.writeString(floorNo)
            out.writeString(unitNo)
            out.writeString(streetBuildingName)
            out.writeInt(orderId?.let { 1 } ?: 0)
            if (orderId != null) out.writeInt(orderId)
            out.writeString(createdAt)
            out.writeString(updatedAt)
            out.writeString(deliveryDate)
            out.writeString(deliveryTime)
            out.writeString(hseBlkTower)
            out.writeString(deliverySlot)
            out.writeString(city)
            out.writeString(state)
            out.writeString(district)
            out.writeString(deliveryNote)
            out.writeString(addressLine1)
            out.writeString(addressLine2)
            out.writeString(prefecture)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OrderDeliverDetail> = ParcelCreator()
        }
    }

    /**
     * Has no properties, so Gson can only produce an empty instance. It is not a data class, so
     * two instances are equal only if they are the same object.
     */
    class PostOfficeSlots : Parcelable {
        class ParcelCreator : Parcelable.Creator<PostOfficeSlots> {
            override fun createFromParcel(parcel: Parcel): PostOfficeSlots {
                // The int is read and discarded only to consume the 1 that writeToParcel stores,
                // which keeps the parent's later reads aligned.
                parcel.readInt()
                return PostOfficeSlots()
            }

            override fun newArray(size: Int): Array<PostOfficeSlots?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a fixed 1 so the type has one int in the stream. The parent's presence flag
            // already records whether an instance exists.
            out.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PostOfficeSlots> = ParcelCreator()
        }
    }

    /**
     * An id and name pair listed in Result.regions, parceled as a flagged id and then the name.
     */
    data class Region(
        @SerializedName("id") val id: Int?,
        @SerializedName("name") val name: String?
    ) : Parcelable {
        class ParcelCreator : Parcelable.Creator<Region> {
            override fun createFromParcel(parcel: Parcel): Region = Region(
                parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() },
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<Region?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id?.let { 1 } ?: 0)
            if (id != null) out.writeInt(id)
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Region> = ParcelCreator()
        }
    }

    /**
     * Payload of the response. Its parcel order is orderRef, eligibility, slots, postOfficeSlots,
     * regions, orderUserDetail, orderDeliverDetail, lastDeliveryMethod, message and
     * simReplacementFee, the same order as the constructor.
     */
    data class Result(
        @SerializedName("order_ref") val orderRef: String?,
        @SerializedName("eligibility") val eligibility: Eligibility?,
        @SerializedName("slots") val slots: List<Slot?>?,
        @SerializedName("post_office_slots") val postOfficeSlots: PostOfficeSlots?,
        @SerializedName("regions") val regions: List<Region?>?,
        @SerializedName("order_user_detail") val orderUserDetail: OrderUserDetail?,
        @SerializedName("order_deliver_detail") val orderDeliverDetail: OrderDeliverDetail?,
        @SerializedName("last_delivery_method") val lastDeliveryMethod: String?,
        @SerializedName("message") val message: String?,
        @SerializedName("sim_replacement_fee") val simReplacementFee: Int?
    ) : Parcelable {
        class ParcelCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result = Result(
                parcel.readString(),
                parcel.readInt().takeUnless { it == 0 }?.let { Eligibility.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeUnless { it == 0 }?.let {
                    // The size is present only after a non-zero list flag. It sets both the
                    // initial capacity and the number of elements read.
                    val size = parcel.readInt()
                    ArrayList<Slot?>(size).also { list ->
                        repeat(size) {
                            // The list may hold null elements, so each element carries its own
                            // flag. For example, slots [a, null] is written as 1, 2, 1, a's
                            // fields, 0, and it reads back as a two-element list whose second
                            // entry is null.
                            list += parcel.readInt().takeUnless { code -> code == 0 }?.let { Slot.CREATOR.createFromParcel(parcel) }
                        }
                    }
                },
                parcel.readInt().takeUnless { it == 0 }?.let { PostOfficeSlots.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeUnless { it == 0 }?.let {
                    val size = parcel.readInt()
                    ArrayList<Region?>(size).also { list ->
                        repeat(size) {
                            // Uses the same per-element scheme as slots, with Region.CREATOR
                            // rebuilding each flagged entry.
                            list += parcel.readInt().takeUnless { code -> code == 0 }?.let { Region.CREATOR.createFromParcel(parcel) }
                        }
                    }
                },
                parcel.readInt().takeUnless { it == 0 }?.let { OrderUserDetail.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeUnless { it == 0 }?.let { OrderDeliverDetail.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() },
            )

            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(orderRef)
            out.writeInt(eligibility?.let { 1 } ?: 0)
            eligibility?.writeToParcel(out, flags)
            out.writeInt(slots?.let { 1 } ?: 0)
            // A null list writes only the 0 flag, while an empty list writes 1 and then a size of
            // 0, so null and empty come back as different values.
            slots?.let { nonNullSlots ->
                out.writeInt(nonNullSlots.size)
                nonNullSlots.forEach { slot ->
                    out.writeInt(slot?.let { 1 } ?: 0)
                    slot?.writeToParcel(out, flags)
                }
            }
            // A present postOfficeSlots yields this 1 followed by the child's own fixed 1.
            out.writeInt(postOfficeSlots?.let { 1 } ?: 0)
            postOfficeSlots?.writeToParcel(out, flags)
            out.writeInt(regions?.let { 1 } ?: 0)
            regions?.let { nonNullRegions ->
                out.writeInt(nonNullRegions.size)
                nonNullRegions.forEach { region ->
                    out.writeInt(region?.let { 1 } ?: 0)
                    region?.writeToParcel(out, flags)
                }
            }
            out.writeInt(orderUserDetail?.let { 1 } ?: 0)
            orderUserDetail?.writeToParcel(out, flags)
            out.writeInt(orderDeliverDetail?.let { 1 } ?: 0)
            orderDeliverDetail?.writeToParcel(out, flags)
            out.writeString(lastDeliveryMethod)
            out.writeString(message)
            // simReplacementFee is written last, so it must also stay the last read in the
            // creator.
            out.writeInt(simReplacementFee?.let { 1 } ?: 0)
            if (simReplacementFee != null) out.writeInt(simReplacementFee)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = ParcelCreator()
        }
    }

    /**
     * Has the same shape as PostOfficeSlots: no properties, and one fixed int in the parcel that
     * its creator reads and drops.
     */
    class CitizenshipDetails : Parcelable {
        class ParcelCreator : Parcelable.Creator<CitizenshipDetails> {
            override fun createFromParcel(parcel: Parcel): CitizenshipDetails {
                parcel.readInt()
                return CitizenshipDetails()
            }

            override fun newArray(size: Int): Array<CitizenshipDetails?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CitizenshipDetails> = ParcelCreator()
        }
    }

    class ParcelCreator : Parcelable.Creator<OrderSummaryResponse> {
        /**
         * For success=true with a result, the parcel starts 1, 1, 1 and then Result's data. Each
         * flag is checked before its matching read.
         */
        override fun createFromParcel(parcel: Parcel): OrderSummaryResponse = OrderSummaryResponse(
            parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() != 0 },
            parcel.readInt().takeIf { it != 0 }?.let { Result.CREATOR.createFromParcel(parcel) },
        )

        override fun newArray(size: Int): Array<OrderSummaryResponse?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a presence flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(success?.let { 1 } ?: 0)
        if (success != null) out.writeInt(if (success) 1 else 0)
        // The flags argument passes unchanged to Result and from there to every nested
        // writeToParcel.
        out.writeInt(result?.let { 1 } ?: 0)
        result?.writeToParcel(out, flags)
    }

    companion object {
        /**
         * Android uses this to rebuild the whole tree. It hands nested types to their own CREATOR
         * fields in the order the writers used.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OrderSummaryResponse> = ParcelCreator()
    }
}
