package app.sphere2

import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Bound from JSON by the JsonName keys; user and redeliveryOrder may be null, deliverySlots is
 * declared non-null.
 */
data class SpherePreHook(
    @field:JsonName("delivery_slots")
    val deliverySlots: List<DeliverySlot>,

    @field:JsonName("user")
    val user: User?,

    @field:JsonName("redelivery_order")
    val redeliveryOrder: RedeliveryOrder?
){
    /**
     * The JSON key "reason" fills the reasons list; both fields may be null.
     */
    class RedeliveryOrder(
        @field:JsonName("amount")
        val amount: Currency?,

        @field:JsonName("reason")
        val reasons: List<DeliveryReason>?
    )
}
