/*
 * Holds an order request (order type, OTP pair, address, delivery slot and SIM type), mapped to
 * JSON keys by Gson and passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor work as a pair: each handles all thirteen fields in declaration order, and the two
 * nullable Int fields carry a presence flag.
 */
package com.alsabex.selfcare.v2.standalone_5g.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a caller sets only the fields its order needs; otpToken and otp
 * are var, so they can be filled in after the object is built.
 */
data class CreateOrderRequest(
    @SerializedName("order_type") val orderType: String? = null,
    @SerializedName("otp_token") var otpToken: String? = null,
    @SerializedName("otp") var otp: String? = null,
    @SerializedName("zip_code") val zipCode: String? = null,
    @SerializedName("street_building_name") val streetBuildingName: String? = null,
    @SerializedName("hse_blk_tower") val hseBlkTower: String? = null,
    @SerializedName("unit_no") val unitNo: String? = null,
    @SerializedName("slot_id") val slotId: Int? = null,
    @SerializedName("delivery_date") val deliveryDate: String? = null,
    @SerializedName("delivery_slot") val deliverySlot: String? = null,
    @SerializedName("delivery_slot_fee") val deliverySlotFee: Int? = null,
    @SerializedName("delivery_method") val deliveryMethod: String? = null,
    @SerializedName("sim_type") val simType: String? = null,
) : Parcelable {
    // Nullable ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order must match the constructor's read order field for field; adding or moving a
     * field on one side only shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderType)
        parcel.writeString(otpToken)
        parcel.writeString(otp)
        parcel.writeString(zipCode)
        parcel.writeString(streetBuildingName)
        parcel.writeString(hseBlkTower)
        parcel.writeString(unitNo)
        // Example: slotId 7 writes 1 then 7, while null writes only 0, so the reader takes one int
        // instead of two.
        if (slotId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(slotId)
        }
        parcel.writeString(deliveryDate)
        parcel.writeString(deliverySlot)
        // The reader tests this flag with != 0 rather than == 0, but both branches give the same
        // mapping.
        if (deliverySlotFee == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(deliverySlotFee)
        }
        parcel.writeString(deliveryMethod)
        parcel.writeString(simType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR so the Android framework can find it when it rebuilds the object from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<CreateOrderRequest> {
        override fun createFromParcel(parcel: Parcel): CreateOrderRequest {
            return CreateOrderRequest(parcel)
        }

        override fun newArray(size: Int): Array<CreateOrderRequest?> {
            return arrayOfNulls(size)
        }
    }
}
