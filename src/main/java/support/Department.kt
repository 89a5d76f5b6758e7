/*
 * Gson model of a department, with each property bound to the JSON key of the same name.
 */
package support

import com.google.gson.annotations.SerializedName

data class Department(
    @SerializedName("name")
    val name: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("label")
    val label: String) {


}
