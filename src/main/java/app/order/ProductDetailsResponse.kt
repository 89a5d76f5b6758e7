/*
 * Wraps a response code and a list of product results, and compares and hashes both. The list is
 * compared element by element.
 */
package app.order

import com.google.gson.annotations.SerializedName

class ProductDetailsResponse {

    @SerializedName("code")
    private var code: Int? = 0

    @SerializedName("result")
    var result: List<ProductDetailsResult?> = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailsResponse) return false
        if (code != other.code) return false
        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        // code is nullable, and Kotlin's hashCode on a null reference gives 0, so a missing code
        // still hashes.
        var result1 = code.hashCode()
        result1 = 31 * result1 + result.hashCode()
        return result1
    }

    override fun toString(): String {
        return "ProductDetailsResponse(code=$code, result=$result)"
    }


}
