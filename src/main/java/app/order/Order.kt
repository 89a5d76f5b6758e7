/*
 * Holds one order that Gson writes or reads under the snake_case keys in the annotations, such as
 * sim_count for the SIM count. The only constructor takes five values and sets the sixth, the
 * channel name, itself. equals, hashCode and toString all cover the same six fields, so orders
 * with equal values also match as hash keys.
 */
package app.order

import com.google.gson.annotations.SerializedName

class Order {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Order) return false
        if (selectedPlanId != other.selectedPlanId) return false
        if (serviceInstanceNumber != other.serviceInstanceNumber) return false
        if (channelName != other.channelName) return false
        if (numberOfSims != other.numberOfSims) return false
        if (deliverySlot != other.deliverySlot) return false
        if (deliverDetail != other.deliverDetail) return false

        return true
    }

    /**
     * Folds each field into a running total as 31 * total + field hash, starting from the plan id.
     * The SIM count is an Int and goes in as its own value, so an order for 2 SIMs adds 2 at that
     * step.
     */
    override fun hashCode(): Int {
        var result = selectedPlanId.hashCode()
        result = 31 * result + serviceInstanceNumber.hashCode()
        result = 31 * result + channelName.hashCode()
        result = 31 * result + numberOfSims
        result = 31 * result + deliverySlot.hashCode()
        result = 31 * result + deliverDetail.hashCode()
        return result
    }

    override fun toString(): String {
        return "Order(selectedPlanId=$selectedPlanId, serviceInstanceNumber=$serviceInstanceNumber, channelName=$channelName, numberOfSims=$numberOfSims, deliverySlot=$deliverySlot, deliverDetail=$deliverDetail)"
    }

    constructor(
        selectedPlanId: String,
        serviceInstanceNumber: String,
        numberOfSims: Int,
        deliverySlot:  DeliverySlot,
        deliverDetail: DeliveryDetail
    ) {
        this.selectedPlanId = selectedPlanId
        this.serviceInstanceNumber = serviceInstanceNumber
        this.numberOfSims = numberOfSims
        this.deliverySlot = deliverySlot
        this.deliverDetail = deliverDetail
        // This is not a parameter, so every order built through this constructor carries this
        // fixed channel name.
        channelName = "referral_sim"
    }

    @SerializedName("selected_planid")
    private val selectedPlanId: String

    @SerializedName("service_instance_number")
    private val serviceInstanceNumber: String

    @SerializedName("channel_name")
    private val channelName: String

    @SerializedName("sim_count")
    private val numberOfSims: Int

    @SerializedName("delivery_slot")
    private val deliverySlot: DeliverySlot

    @SerializedName("deliver_detail")
    private val deliverDetail: DeliveryDetail
}
