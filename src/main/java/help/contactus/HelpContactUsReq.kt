/*
 * Gson request body holding one optional layout value, which is null by default.
 */
package help.contactus

import com.google.gson.annotations.SerializedName

data class HelpContactUsReq(
    @SerializedName("layout")
    val layout: String? = null,
)
