/*
 * Models a secondary SIM order read from JSON through Gson field names and lets it travel between
 * Android components as a Parcelable. The outer class holds an optional status, optional nested
 * details, the order reference and the service instance number. Equality, hashing and the parcel
 * format all cover these four fields. Writing and reading must keep the same order: each nullable
 * nested value is preceded by a 0/1 presence flag, and the nested details write and read their
 * three strings through their own CREATOR.
 */
package com.alsabex.selfcare.v2.ralnenor.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Details of a secondary SIM order
 */
class RalneNorDetails(
        @SerializedName("status") private var orderStatus: Status?,
        @SerializedName("order_details") private var orderDetails: OrderDetails?,
        @SerializedName("order_ref") private val orderRef: String,
        @SerializedName("service_instance_number") private val serviceInstanceNumber: String?
) : Parcelable {

    /**
     * Each constant carries a key string exposed through getKey, but parcels store the constant's
     * name, not its key. Renaming a constant therefore breaks reading parcels written under the
     * old name.
     */
    enum class Status(val key: String) {
        TERMINATED("TER"),
        CANCELLED("CAN"),
        DELIVERED("FD"),
        PENDING_DELIVERY("SS");

        /**
         * JvmName gives this function the JVM name readKey so it doesn't clash with the getKey()
         * getter generated for the key property.
         */
        @JvmName("readKey")
        fun getKey(): String = key
    }

    class OrderDetails(
            @SerializedName("delivery_details") private val deliveryDetails: String,
            @SerializedName("header") private val header: String,
            @SerializedName("description") private val description: String) : Parcelable {

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OrderDetails) return false

            if (deliveryDetails != other.deliveryDetails) return false
            if (header != other.header) return false
            if (description != other.description) return false

            return true
        }

        override fun hashCode(): Int {
            var result = deliveryDetails.hashCode()
            result = 31 * result + header.hashCode()
            result = 31 * result + description.hashCode()
            return result
        }

        override fun toString(): String {
            return "OrderDetails(deliveryDetails=$deliveryDetails, header=$header, description=$description)"
        }

        /**
         * Writes the three strings in constructor order; createFromParcel must read them back in
         * exactly this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(deliveryDetails)
                writeString(header)
                writeString(description)
            }
        }

        companion object CREATOR : Parcelable.Creator<OrderDetails> {
            /**
             * Each readString is asserted non-null, matching the non-null fields that
             * writeToParcel wrote.
             */
            override fun createFromParcel(parcel: Parcel) = OrderDetails(
                    deliveryDetails = parcel.readString()!!,
                    header = parcel.readString()!!,
                    description = parcel.readString()!!)

            override fun newArray(size: Int): Array<OrderDetails?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RalneNorDetails) return false

        if (orderStatus != other.orderStatus) return false
        if (orderDetails != other.orderDetails) return false
        if (orderRef != other.orderRef) return false
        if (serviceInstanceNumber != other.serviceInstanceNumber) return false

        return true
    }

    /**
     * Absent nullable fields contribute 0, which keeps the hash consistent with equals when status
     * or details are null on both sides.
     */
    override fun hashCode(): Int {
        var result = orderStatus?.hashCode() ?: 0
        result = 31 * result + (orderDetails?.hashCode() ?: 0)
        result = 31 * result + orderRef.hashCode()
        result = 31 * result + (serviceInstanceNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RalneNorDetails(status=$orderStatus, orderDetails=$orderDetails, orderRef=$orderRef, serviceInstanceNumber=$serviceInstanceNumber)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Presence flag: 0 means null and nothing follows, 1 means the enum name follows; the
            // reader checks the flag first to know whether a value follows.
            if (orderStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(orderStatus!!.name)
            }
            if (orderDetails == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested details are written inline right after their flag, so the reader
                // hands the same parcel to OrderDetails.CREATOR at this position.
                orderDetails!!.writeToParcel(out, flags)
            }
            writeString(orderRef)
            // serviceInstanceNumber may be null and is written without a flag; readString gives
            // null back, so it is read without an assertion.
            writeString(serviceInstanceNumber)
        }
    }

    companion object CREATOR : Parcelable.Creator<RalneNorDetails> {
        /**
         * Named arguments are evaluated in the order written, which matches the write order:
         * status flag and name, details flag and fields, then orderRef and serviceInstanceNumber.
         */
        override fun createFromParcel(parcel: Parcel) = RalneNorDetails(
                orderStatus = if (parcel.readInt() == 0) {
                    null
                } else {
                    // valueOf throws if the stored name no longer matches any constant.
                    RalneNorDetails.Status.valueOf(parcel.readString()!!)
                },
                orderDetails = if (parcel.readInt() == 0) {
                    null
                } else {
                    RalneNorDetails.OrderDetails.CREATOR.createFromParcel(parcel)
                },
                orderRef = parcel.readString()!!,
                serviceInstanceNumber = parcel.readString()

        )

        override fun newArray(size: Int): Array<RalneNorDetails?> = arrayOfNulls(size)
    }
}
