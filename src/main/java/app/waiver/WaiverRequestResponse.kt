/*
 * Response filled in by Gson with a nullable numeric code and a nullable ValidationResult; each
 * stays null when the JSON omits it.
 */
package app.waiver

import com.google.gson.annotations.SerializedName

class WaiverRequestResponse {

    @SerializedName("code")
    private var code: Int? = null

    @SerializedName("result")
    var result: ValidationResult? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaiverRequestResponse) return false
        if (code != other.code) return false
        // Results compare through ValidationResult.equals, so two results with the same success
        // flag count as equal.
        return if (result != other.result) false else true
    }

    override fun hashCode(): Int {
        // A null code or result adds 0 to the hash, the same as a missing value.
        var result1 = code?.hashCode() ?: 0
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "WaiverRequestResponse(code=$code, result=$result)"
    }
}
