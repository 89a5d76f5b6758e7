package requests

import com.google.gson.annotations.SerializedName

/**
 * Asks to deactivate the user's account from this device.
 */
data class DeactivationRequest(
    @SerializedName("user_id") val userId: String,
    @SerializedName("device_id") val deviceId: String?
)
