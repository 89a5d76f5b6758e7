/*
 * Gson model with an optional survey, and display flags read from the coj key.
 */
package popup.model

import com.google.gson.annotations.SerializedName

class PopupResponse {

    @SerializedName("survey")
    val survey: Survey? = null

    @SerializedName("coj")
    val onboarding: DisplayFlags? = null
}
