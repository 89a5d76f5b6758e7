package app.compatibility

import com.google.gson.annotations.SerializedName

/**
 * esim and psim default to false; versions may be null.
 */
data class CompatibilityDeviceModel(
  @SerializedName("name")
  val name: String,

  @SerializedName("esim")
  val esim: Boolean = false,

  @SerializedName("psim")
  val psim: Boolean = false,

  @SerializedName("versions")
  val versions: List<String>? = null
)
