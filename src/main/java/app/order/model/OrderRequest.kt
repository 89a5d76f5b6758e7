/*
 * Gson request body for placing an order: OrderRequest wraps one OrderData under the "order" key,
 * and OrderData can carry a DeliverySlotInfo as "delivery_slot" and an Address as
 * "deliver_detail". Each inner class also has one field fixed to a constant ("secondary_sim" for
 * the channel, "Home" for the delivery method). That field is serialized with the rest but is left
 * out of equals, hashCode and toString. Equality is written by hand over the remaining fields, so
 * two instances with the same values compare equal.
 */
package app.order.model

import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.google.gson.annotations.SerializedName

class OrderRequest(
    @SerializedName("order") private var order: OrderData
) {
    class OrderData(
        @SerializedName("selected_planid") private val selectedPlanId: String?,
        @SerializedName("service_instance_number") private val serviceInstanceNumber: String?,
        @SerializedName("delivery_slot") private val deliverySlot: DeliverySlotInfo?,
        @SerializedName("deliver_detail") private val address: Address?
    ) {
        /**
         * No-argument form: the plan id and service instance number are empty strings, and there
         * is no slot and no address.
         */
        constructor() : this("", "", null, null)

        @SerializedName("channel_name")
        private val channelName: String = "secondary_sim"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OrderData) return false

            if (selectedPlanId != other.selectedPlanId) return false
            if (serviceInstanceNumber != other.serviceInstanceNumber) return false
            if (deliverySlot != other.deliverySlot) return false
            return address == other.address
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a nullable String returns 0 for null, so a null plan id or
            // instance number hashes without throwing, the same as the null-checked fields below.
            var result = selectedPlanId.hashCode()
            result = 31 * result + serviceInstanceNumber.hashCode()
            result = 31 * result + (deliverySlot?.hashCode() ?: 0)
            result = 31 * result + (address?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Order(selectedPlanid=$selectedPlanId" +
                    ", serviceInstanceNumber=$serviceInstanceNumber" +
                    ", deliverySlot=$deliverySlot" +
                    ", address=$address)"
        }

    }

    class DeliverySlotInfo(
        @SerializedName("slot_id") private val slotId: Int?,
        @SerializedName("delivery_slot_fee") private val deliverySlotFee: Int?,
        @SerializedName("delivery_date") private val deliveryDate: String?,
        @SerializedName("delivery_slot") private val deliverySlot: String?,
        @SerializedName("date_time") private val dateTime: String?
    ) {

        /**
         * This is not a constructor parameter, so every instance is serialized with this value.
         */
        @SerializedName("delivery_method")
        private val deliveryMethod: String = "Home"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeliverySlotInfo) return false

            if (slotId != other.slotId) return false
            if (deliveryDate != other.deliveryDate) return false
            if (deliverySlot != other.deliverySlot) return false
            if (deliverySlotFee != other.deliverySlotFee) return false
            return dateTime == other.dateTime
        }

        override fun hashCode(): Int {
            // Combines the same five fields that equals compares, so equal slots give equal
            // hashes; a null slotId hashes to 0.
            var result = slotId.hashCode()
            result = 31 * result + (deliveryDate?.hashCode() ?: 0)
            result = 31 * result + (deliverySlot?.hashCode() ?: 0)
            result = 31 * result + (deliverySlotFee?.hashCode() ?: 0)
            result = 31 * result + (dateTime?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Deliveryslot(slotId=$slotId" +
                    ", deliveryDate=$deliveryDate" +
                    ", deliverySlot=$deliverySlot" +
                    ", deliverySlotFee=$deliverySlotFee" +
                    ", dateTime=$dateTime)"
        }

    }
}
