/*
 * Gson id-value pair within a response; toString shows fields under their JSON keys id and value.
 */
package app.userresponses

import com.google.gson.annotations.SerializedName

data class ValuesItem(

    @SerializedName("id")
    val itemId: String,

    @SerializedName("value")
    val itemValue: String
) {
    override fun toString(): String {
        return "ValuesItem(id=$itemId, value=$itemValue)"
    }
}
