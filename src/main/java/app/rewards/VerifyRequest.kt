/*
 * Gson request body that sends one challenge id under loyalty_challenge_id. Equality, hashing and
 * toString are all written by hand and depend only on that single private id.
 */
package app.rewards

import com.google.gson.annotations.SerializedName

class VerifyRequest(
    @field:SerializedName("loyalty_challenge_id")
    private val id: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyRequest) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "VerifyRequest(id=$id)"
    }

}
