/*
 * Holds the four strings of a validation request, which Gson writes under the names given by
 * SerializedName. Equality, hashing and toString all cover every field.
 */
package app.waiver

import com.google.gson.annotations.SerializedName

/**
 * The fields are private, so Gson reads them by reflection and only this class's own methods use
 * them directly.
 */
class ValidateApiRequest(@field:SerializedName("requestId") private val requestId: String,
                         @field:SerializedName("number") private val number: String,
                         @field:SerializedName("addon") private val addon: String,
                         @field:SerializedName("sin") private val sin: String) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ValidateApiRequest) return false
        if (requestId != o.requestId) return false
        if (number != o.number) return false
        if (addon != o.addon) return false
        return if (sin != o.sin) false else true
    }

    /**
     * Combines the field hashes with the multiplier 31 in declaration order, so requests that are
     * equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = requestId.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + addon.hashCode()
        result = 31 * result + sin.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValidateAPIRequest(requestId=$requestId, number=$number, addon=$addon, sin=$sin)"
    }
}
