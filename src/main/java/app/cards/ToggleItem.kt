/*
 * Gson model pairing a checked flag, false by default, with optional text.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class ToggleItem {
    @field:SerializedName("checked")
    var isChecked = false

    @field:SerializedName("text")
    var text: String? = null
}
