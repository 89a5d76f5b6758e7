/*
 * Gson-mapped wrapper whose popupV2 stays null when the JSON lacks that key.
 */
package app.security.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("popupV2")
    val popupV2: Action.Popup? = null
)
