/*
 * Holds a price as a currency, a prefix and a numeric value, with value-based equals and hashCode.
 */
package app.order

import com.google.gson.annotations.SerializedName

class Price {
    @SerializedName("currency")
    private var currency: String? = ""

    @SerializedName("prefix")
    private var prefix: String? = ""

    @SerializedName("value")
    var value = 0.0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Price) return false
        if (currency != other.currency) return false
        if (prefix != other.prefix) return false
        if (value.compareTo(other.value) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = currency?.hashCode() ?: 0
        result = 31 * result + (prefix?.hashCode() ?: 0)
        // Folds the 64 bits of value into an Int by xoring the upper half onto the lower. For 1.0
        // the bits 0x3FF0000000000000 give 0x3FF00000.
        val temp = java.lang.Double.doubleToLongBits(value)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return "Price(currency=$currency, prefix=$prefix, value=$value)"
    }
}
