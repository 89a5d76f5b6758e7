/*
 * Gson model of a response holding delivery slots, an optional user, and an optional redelivery
 * order with its amount and reasons.
 */
package app.sphere2

import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.google.gson.annotations.SerializedName

data class SpherePreHook(
    @field:SerializedName("delivery_slots")
    val deliverySlots: List<DeliverySlot>,

    @field:SerializedName("user")
    val user: User?,

    @field:SerializedName("redelivery_order")
    val redeliveryOrder: RedeliveryOrder?
){
    /**
     * Nested redelivery order data in which both the amount and the list of reasons are nullable.
     */
    class RedeliveryOrder(
        @field:SerializedName("amount")
        val amount: Currency?,

        @field:SerializedName("reason")
        val reasons: List<DeliveryReason>?
    )
}
