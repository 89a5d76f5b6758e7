package app.order

import app.json.JsonName

/**
 * Empty string when omitted, but the type still allows null.
 */
data class AddonInformation(@JsonName("data_share_addon") var dataShareAddon: String? = "")
