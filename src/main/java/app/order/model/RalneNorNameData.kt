/*
 * Gson model holding a name, a device type and an identity, with value equality over all three
 * fields.
 */
package app.order.model

import com.google.gson.annotations.SerializedName

class RalneNorNameData(
    @SerializedName("name") private val name: String?,
    @SerializedName("device_type") private val deviceType: String?,
    @SerializedName("identity") private val identity: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RalneNorNameData) return false

        if (name != other.name) return false
        if (deviceType != other.deviceType) return false
        if (identity != other.identity) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field is nullable, and Kotlin's null-safe hashCode returns 0 for null, so instances
        // with missing fields still hash without throwing.
        var result = name.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + identity.hashCode()
        return result
    }

    override fun toString(): String {
        // identity is printed under the label ralneNorSin.
        return "RalneNorNameData(name=$name, deviceType=$deviceType, ralneNorSin=$identity)"
    }

}
