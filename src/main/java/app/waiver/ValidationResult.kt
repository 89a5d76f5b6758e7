/*
 * Result filled in by Gson with a single success flag, which stays false unless the JSON sets it
 * to true.
 */
package app.waiver

import com.google.gson.annotations.SerializedName

class ValidationResult {
    @SerializedName("success")
    private var success = false

    fun isSuccess(): Boolean {
        return success
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidationResult) return false
        return success == other.success
    }

    override fun hashCode(): Int {
        // Maps true to 1 and false to 0, which matches equals.
        return if (success) 1 else 0
    }

    override fun toString(): String {
        return "Result(status=$success)"
    }
}
