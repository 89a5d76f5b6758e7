/*
 * Gson model for the onboarding flag, wallet presence and an optional popup; each is false or null
 * when absent.
 */
package popup.model

import com.google.gson.annotations.SerializedName

class DisplayFlags {

    @SerializedName("displayOnboarding")
    val displayOnboarding = false

    @SerializedName("hasWallet")
    val hasWallet = false

    @SerializedName("displayPopup")
    val displayPopup: DisplayPopup? = null

    /**
     * Whether the onboarding should be shown.
     */
    fun shouldDisplay(): Boolean = displayOnboarding
}
