package app.order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Empty string when omitted, but the type still allows null.
 */
data class AddonInformation(@JsonName("data_share_addon") var dataShareAddon: String? = "")
