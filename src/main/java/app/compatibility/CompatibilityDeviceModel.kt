package app.compatibility

/**
 * esim and psim default to false; versions may be null.
 */
data class CompatibilityDeviceModel(
  @ys.b("name")
  val name: String,

  @ys.b("esim")
  val esim: Boolean = false,

  @ys.b("psim")
  val psim: Boolean = false,

  @ys.b("versions")
  val versions: List<String>? = null
)
