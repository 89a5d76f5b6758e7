/*
 * Gson model holding one checked flag that defaults to false.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class CheckedState {
    @field:SerializedName("checked")
    var isChecked = false
}
