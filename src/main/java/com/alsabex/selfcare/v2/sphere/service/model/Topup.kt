/*
 * Models a top-up whose amount comes in through the constructor and whose id, currency, email and
 * status map to serialized keys. Equality, hashing and the text form all cover the same five
 * fields, so equal top-ups also hash alike.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class Topup(@SerializedName("amount") val amount: BigDecimal?) {
    @SerializedName("id") val id: String? = null
    /**
     * Starts as SGD when the object is built through the constructor.
     */
    @SerializedName("currency") private val currency: String? = "SGD"
    @SerializedName("email_id") private val emailId: String? = null
    @SerializedName("status") val status: Status? = null

    enum class Status(val key: String) {
        COMPLETED("completed"),
        PENDING("pending"),
        FAILED("failed"),
        UNKNOWN("")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Topup) return false

        if (id != other.id) return false
        // BigDecimal equality counts scale, so an amount of 10.0 and one of 10.00 make two top-ups
        // unequal.
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (emailId != other.emailId) return false

        return status == other.status
    }

    override fun hashCode(): Int {
        // Each null field adds 0 before the next multiply-by-31 step.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (emailId?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Topup(id=$id, amount=$amount, currency=$currency, emailId=$emailId, status=$status)"
    }
}
