/*
 * Holds delivery details, a header and a description that Gson reads from the keys named in the
 * annotations. equals, hashCode and toString are value-based over all three.
 */
package app.order

import com.google.gson.annotations.SerializedName

class OrderDetails {

    /**
     * Private with no accessor here, so only Gson and the three overrides below read or write it.
     * It stays null until set.
     */
    @SerializedName("delivery_details")
    private var deliveryDetails: String? = null

    @SerializedName("header")
    var header: String? = null

    @SerializedName("description")
    var description: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderDetails) return false
        if (deliveryDetails != other.deliveryDetails) return false
        if (header != other.header) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deliveryDetails!!.hashCode()
        result = 31 * result + header!!.hashCode()
        result = 31 * result + description!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderDetails(deliveryDetails=$deliveryDetails, header=$header, description=$description)"
    }


}
