/*
 * Describes one delivery time slot, with cost, id, a special flag and several optional display and
 * date strings, mapped from JSON by Gson. It travels as a Parcelable whose eleven fields are
 * written and read by position, so writeToParcel and DeliverySlotCreator.createFromParcel must
 * keep the same sequence.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliverySlot(
    @SerializedName("cost") val cost: Int,
    @SerializedName("courier_slot_name") val courierSlotName: String?,
    @SerializedName("display_text") val displayText: String?,
    @SerializedName("formatted_display_text") val formattedDisplayText: String?,
    @SerializedName("full_date_time") val fullDateTime: String?,
    @SerializedName("id") val id: Int,
    @SerializedName("special") val isSpecial: Boolean,
    @SerializedName("name") val name: String?,
    @SerializedName("display_time") val displayTime: String?,
    @SerializedName("delivery_date") val deliveryDate: String?,
    @SerializedName("date_time") val dateTime: String?
) : Parcelable {

    /**
     * The strings are all nullable and are written as they are; cost and id are plain ints, and
     * isSpecial becomes 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(cost)
            writeString(courierSlotName)
            writeString(displayText)
            writeString(formattedDisplayText)
            writeString(fullDateTime)
            writeInt(id)
            writeInt(if (isSpecial) 1 else 0)
            writeString(name)
            writeString(displayTime)
            writeString(deliveryDate)
            writeString(dateTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class DeliverySlotCreator : Parcelable.Creator<DeliverySlot> {
        override fun createFromParcel(source: Parcel): DeliverySlot =
            with(source) {
                // Mirrors the write sequence exactly; adding a field to one method but not the
                // other shifts every later read onto the wrong field.
                DeliverySlot(
                    cost = this.readInt(),
                    courierSlotName = this.readString(),
                    displayText = this.readString(),
                    formattedDisplayText = this.readString(),
                    fullDateTime = this.readString(),
                    id = this.readInt(),
                    isSpecial = this.readInt() != 0,
                    name = this.readString(),
                    displayTime = this.readString(),
                    deliveryDate = this.readString(),
                    dateTime = this.readString()
                )
            }

        /**
         * Returns an all-null array of the requested size for Parcelable array creation.
         */
        override fun newArray(size: Int): Array<DeliverySlot?> =
            arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliverySlot> = DeliverySlotCreator()
    }
}
