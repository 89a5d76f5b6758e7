/*
 * Gson model holding only a survey's id, null when absent.
 */
package popup.model

import com.google.gson.annotations.SerializedName

class Survey {

    @SerializedName("id")
    val id: String? = null
}
