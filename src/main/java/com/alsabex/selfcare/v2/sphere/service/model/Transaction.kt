/*
 * Represents one transaction parsed from JSON and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR must handle the seven fields in the same order: id, time,
 * status name, type name, merchant, amount, reference. If the orders differ, each read lands on
 * the wrong value. getRateLabel builds a one-unit exchange-rate text from the amount's two
 * currencies.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import datetime.DateTimeUtils
import java.math.RoundingMode
import java.time.Instant
import java.time.ZonedDateTime
import com.google.gson.annotations.SerializedName

/**
 * Gson accepts either "ref_no" or "refNo" as the key for the reference number.
 */
class Transaction(
    @SerializedName("id") val id: String,
    @SerializedName("time") private val time: Instant,
    @SerializedName("status") val status: Status,
    @SerializedName("type") val type: Type,
    @SerializedName("merchant") val merchant: Merchant,
    @SerializedName("amount") val amount: Balance,
    @SerializedName("ref_no", alternate = ["refNo"]) val refNo: String
) : Parcelable {
    enum class Status(val key: String) {
        SUCCESS("success"),
        FAILED("failed"),
        REFUNDED("refunded"),
        PENDING("pending")
    }

    enum class Type(val key: String) {
        CREDIT("credit"),
        DEBIT("debit"),
        REFUND("refund"),
        UNKNOWN("")
    }

    /**
     * Returns an empty string when the amount reports no currency difference. Otherwise it divides
     * the display value by the card value, keeping the display value's scale with half-even
     * rounding. For example, 13.50 over 10.00 gives 1.35, and the label becomes "1 " plus the card
     * ISO code plus " = " plus the text CodeSuffixFormatter builds from that rate. A card value of
     * zero makes divide throw ArithmeticException.
     */
    fun getRateLabel(): String {
        return if (amount.hasDifferentCurrency()) {
            val formatter = CurrencyMappers.CodeSuffixFormatter()
                .apply(Currency(amount.displayCurrency.isoCode, amount.displayCurrency.value.divide(amount.cardCurrency.value, RoundingMode.HALF_EVEN), ""))
            "1 ${amount.cardCurrency.isoCode} = $formatter"
        } else ""
    }

    companion object {
        private const val INIT_HASH = 17

        // Captured once when the class loads and shared by every instance's hash code.
        @JvmField val initTime: Instant = Instant.now()

        @JvmField val CREATOR: Parcelable.Creator<Transaction> = object : Parcelable.Creator<Transaction> {
            override fun createFromParcel(parcel: Parcel): Transaction {
                // Each !! throws if the parcel holds a null where the id, status, type or
                // reference was written. Status and type travel as constant names, so valueOf
                // restores them, and a name not in the enum throws IllegalArgumentException.
                return Transaction(
                    parcel.readString()!!,
                    parcel.readSerializable() as Instant,
                    Status.valueOf(parcel.readString()!!),
                    Type.valueOf(parcel.readString()!!),
                    kotlinx.parcelize.parcelableCreator<Merchant>().createFromParcel(parcel),
                    Balance.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Transaction>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this || id === (other as Transaction).id
    }

    override fun hashCode(): Int {
        var result = INIT_HASH
        result = result * 31 + id.hashCode()
        result = result * 31 + initTime.hashCode()
        result = result * 31 + status.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + merchant.hashCode()
        result = result * 31 + amount.hashCode()
        result = result * 31 + refNo.hashCode()
        return result
    }

    override fun toString(): String {
        return "Transaction(id=$id, timeUTC=$time, status=$status, type=$type, merchant=$merchant, amount=$amount, refNo=$refNo)"
    }

    val zonedTime: ZonedDateTime
        get() = DateTimeUtils.toZonedDateTime(null, time)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeSerializable(time)
        out.writeString(status.name)
        out.writeString(type.name)
        merchant.writeToParcel(out, flags)
        amount.writeToParcel(out, flags)
        out.writeString(refNo)
    }
}
