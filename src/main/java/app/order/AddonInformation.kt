/*
 * Gson model holding the data-share add-on value, empty by default.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class AddonInformation(@SerializedName("data_share_addon") var dataShareAddon: String? = "")
