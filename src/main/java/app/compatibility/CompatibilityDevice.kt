/*
 * Gson model pairing a brand string with an optional list of its models.
 */
package app.compatibility

import com.google.gson.annotations.SerializedName

data class CompatibilityDevice(
  @SerializedName("brand")
  val brand: String,

  @SerializedName("models")
  val models: List<CompatibilityDeviceModel>? = null
)
